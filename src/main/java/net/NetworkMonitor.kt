package net

import ads.AdSdkManager
import ads.config.AdConfigLoader
import ad.custom.CustomConfigLoader
import analytics.Logger
import codec.StringDecoder
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal object NetworkMonitor {
    var connectivityManager: ConnectivityManager? = null
    var networkCallback: ConnectivityManager.NetworkCallback? = null
    fun onConnected() {
        Logger.log(Logger.TAG, StringDecoder.decode("", ""))
        connected = true
        CustomConfigLoader.fetchConfig()
        AdConfigLoader.fetchRemoteConfig()
    }

    fun onDisconnected() {
        Logger.log(Logger.TAG, StringDecoder.decode("", ""))
        connected = false
    }

    fun register() {
        val cm = AdSdkManager.app.getSystemService(StringDecoder.decode("", ""))
        connectivityManager = cm as ConnectivityManager
        val networkInfo = if (connectivityManager != null) connectivityManager!!.getActiveNetworkInfo() else null
        if (networkInfo == null || !networkInfo.isConnected || !networkInfo.isAvailable()) {
            Logger.log(Logger.TAG, StringDecoder.decode("", ""))
            connected = false
        }
        val request =
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                this@NetworkMonitor.onConnected()
            }

            override fun onLost(network: Network) {
                if (connectivityManager?.activeNetworkInfo?.isConnected != true) this@NetworkMonitor.onDisconnected()
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            }
        }
        if (connectivityManager != null) {
            connectivityManager!!.registerNetworkCallback(request, networkCallback!!)
        }
    }

    fun unregister() {
        if (networkCallback != null && connectivityManager != null) {
            connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
        }
    }

    var connected: Boolean = true
        private set
}
