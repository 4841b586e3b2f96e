package ad.core

import ads.AdDelegate
import ads.AdManager
import android.os.CountDownTimer
import com.example.ad_lib.sdk.bean.AdConfigBean

/** One ad type's load: creates its provider's controller, loads it and shows it for the scene asked for. */
class AdLoadController(val placementId: String, scene: String?, private val config: AdConfigBean) {
    private var currentScene: String? = scene
    private var forwarder: AdEventForwarder? = null

    val scene: String?
        get() = currentScene

    var adController: AdController? = null
    var retryCount = 0.0
    var loading = false
    var expired = false
    var timer: CountDownTimer? = null

    fun load(callback: AdCallback, force: Boolean) {
        // The callback is passed on only when it is an AdDelegate; any other callback gives the
        // forwarder null.
        val forwarder = AdEventForwarder(TAG, this, callback as? AdDelegate)
        this.forwarder = forwarder
        forwarder.onAdRequested()
        // With no provider for the config's business, or no controller for this slot, nothing
        // loads and adController keeps its previous value.
        val provider = AdManager.businessMap[config.business] ?: return
        val controller = AdManager.resolver.createController(provider, placementId) ?: return
        adController = controller
        loading = force
        controller.loadAd(config.name, forwarder)
    }

    /** Shows the ad for [scene] now if it is ready, else waits for the load to end. */
    fun setScene(scene: String?) {
        currentScene = scene
        val controller = adController
        if (controller != null && controller.isReady()) {
            cancelTimer()
            controller.show(scene)
            loading = false
        } else {
            // When the ad is not ready, this marks the scene as waiting, clears expired and
            // restarts the 10 s wait; a second call restarts the wait rather than adding one.
            loading = true
            expired = false
            startTimer()
        }
    }

    fun isAdReady(): Boolean = adController?.isReady() == true

    fun stopLoading() {
        loading = false
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun startTimer() {
        cancelTimer()
        // The interval equals the duration, so only onFinish does anything.
        timer = object : CountDownTimer(SHOW_WAIT_MS, SHOW_WAIT_MS) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // After 10 s with no show, expired is set, loading is cleared and a show failure
                // is reported for this slot.
                expired = true
                stopLoading()
                forwarder?.onAdShowFailed(999999, "ad not loaded in time", placementId)
            }
        }.start()
    }

    companion object {
        private const val TAG = "AdLoadController"
        /** How long a show waits for its ad to load. */
        private const val SHOW_WAIT_MS = 10_000L
    }
}
