package ads.config

import analytics.JsonParser
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.SDKConfig
import net.NetworkMonitor
import okhttp3.Call
import okhttp3.Callback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestSdk
import java.io.IOException
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AdConfigLoaderTest {

    private fun start() {
        // Hands the config before init reads it.
        TestSdk.handConfig()
        runCatching { WCommercialSDK.init(RuntimeEnvironment.getApplication()) } // ends at NetworkMonitor
    }

    @Test
    fun onlineConfigIsTheHeldTextAndReconnectEndsAtTheHiddenUrls() {
        start()
        assertEquals("", WCommercialSDK.getOnlineConfig()) // the config asset's name is hidden
        val e = assertThrows(IllegalArgumentException::class.java) { NetworkMonitor.onConnected() }
        // The first frame outside OkHttp shows which loader's request was refused.
        assertEquals("ad.custom.CustomConfigLoader", e.stackTrace.first { !it.className.startsWith("okhttp3") }.className)
    }

    @Test
    fun eachListIsParsedFromAConfigText() {
        start()
        // Nothing is held before a load.
        assertNull(AdConfigLoader.getListA())
        val ints = """{"":[1,3,2,5]}""" // every list's key is hidden, so all read the same one
        with(AdConfigLoader) {
            // One text loaded into all six lists.
            listOf(::loadListA, ::loadListB, ::loadListC, ::loadListD, ::loadListE, ::loadListF).forEach { it(ints) }
            loadListA("""{"":[1,"x"]}""") // not all numbers: the list held stays
            listOf(getListA(), getListB(), getListC(), getListD(), getListE(), getListF())
                .forEach { assertEquals(listOf(1, 3, 2, 5), it) }
            val pairs = """{"":[["0.5","b"],["9"],["0.2","a"]]}""" // only pairs are kept, by price or weight
            loadNativeIds(pairs); loadSplashIds(pairs); loadPromotions(pairs)
            // Prices parse from strings and sort ascending, whatever the order in the text.
            assertEquals(listOf(0.2f to "a", 0.5f to "b"), getNativeIds()!!.map { it.floorPrice to it.nativeId })
            assertEquals(listOf(0.2f to "a", 0.5f to "b"), getSplashIds()!!.map { it.floorPrice to it.splashId })
            assertEquals(listOf(0.2 to "a", 0.5 to "b"), getPromotions()!!.map { it.weight to it.packName })
        }
    }

    @Test
    fun refreshIsCachedFor30MinutesAndBacksOffAfterFailures() {
        start()
        // lastFetchTime is set only by a 200 from the hidden URL, so the test sets it
        val lastFetch = AdConfigLoader::class.java.getDeclaredField("lastFetchTime").apply { isAccessible = true }
        // 29 minutes ago is inside the 30-minute cache.
        lastFetch.set(AdConfigLoader, System.currentTimeMillis() - 29 * 60_000)
        AdConfigLoader.fetchRemoteConfig() // cached: no request built
        // 31 minutes ago is past it.
        lastFetch.set(AdConfigLoader, System.currentTimeMillis() - 31 * 60_000)
        TestSdk.handConfig(JsonParser.fromJson("{}", SDKConfig::class.java)!!) // a config without a request config
        AdConfigLoader.fetchRemoteConfig() // nothing to ask for, and the next refresh is not blocked
        TestSdk.handConfig()
        assertThrows(IllegalArgumentException::class.java) { AdConfigLoader.fetchRemoteConfig() } // hidden URL
        // the request's callback (behind the hidden URL): each failure retries after 2^failures s
        val callback = Class.forName("ads.config.AdConfigLoader\$fetchRemoteConfig\$1").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance() as Callback
        // A Call that answers null to everything, passed only so onFailure can be called.
        val call = Proxy.newProxyInstance(Call::class.java.classLoader, arrayOf(Call::class.java)) { _, _, _ -> null } as Call
        for (seconds in listOf(2L, 4L)) {
            callback.onFailure(call, IOException("offline"))
            // One second before the delay nothing is retried; failures add up, so the waits run 2
            // s, then 4 s.
            TestSdk.idle(seconds - 1)
            assertThrows(IllegalArgumentException::class.java) { TestSdk.idle(1) } // the retry reaches the URL again
        }
    }
}
