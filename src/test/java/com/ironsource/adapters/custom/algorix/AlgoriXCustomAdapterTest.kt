package com.ironsource.adapters.custom.algorix

import com.alxad.api.AlxAdSDK
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlgoriXCustomAdapterTest {
    /** Calls init as ironSource does, with a fresh adapter, and returns what the listener heard. */
    private fun initWith(config: Map<String, Any>): List<String> {
        val heard = mutableListOf<String>()
        AlgoriXCustomAdapter().init(AdData(config), RuntimeEnvironment.getApplication(),
            object : NetworkInitializationListener {
                override fun onInitSuccess() { heard += "onInitSuccess" }
                override fun onInitFailed(errorCode: Int, errorMessage: String) { heard += "onInitFailed($errorCode)" }
            })
        // The list is returned as soon as init returns, so these assertions hold only if init
        // reports to the listener before returning.
        return heard
    }

    @Test
    fun init_failsWithoutServerValuesElseInitialisesAlgoriX() {
        // With no server values the listener hears exactly one call, the failure with code 1002,
        // and no success.
        assertEquals(listOf("onInitFailed(1002)"), initWith(emptyMap()))
        // the keys the code reads (unit, app, sid, token, debug) are all hidden, i.e. ""
        assertEquals(listOf("onInitSuccess"), initWith(mapOf("" to "12345")))
        val adapter = AlgoriXCustomAdapter()
        // networkSDKVersion must be whatever AlxAdSDK itself reports, so this holds for any linked
        // SDK.
        assertEquals(AlxAdSDK.getNetWorkVersion(), adapter.networkSDKVersion)
        assertTrue(adapter.adapterVersion.isEmpty()) // hidden
    }
}
