package analytics

import ads.AdSdkManager
import android.content.Context
import android.content.SharedPreferences

/** The SDK's stored counters and flags (SharedPreferences). */
class AdCounterStore private constructor(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key reads as 0, 0f or false, so an unset value can't be told from a stored zero.
     */
    fun getInt(key: String): Int = prefs.getInt(key, 0)

    /**
     * apply() writes in the background; a read made straight after it already sees the new value.
     */
    fun saveInt(value: Int, key: String) = prefs.edit().putInt(key, value).apply()

    fun getValue(key: String): Float = prefs.getFloat(key, 0f)

    fun record(value: Float, key: String) = prefs.edit().putFloat(key, value).apply()

    fun record(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun putBoolean(value: Boolean, key: String) = prefs.edit().putBoolean(key, value).apply()

    companion object {
        private const val PREFS_NAME = "wsdk_ad_counter_store"

        /** Shows of the two ad types counted when they are shown: the interstitial's first. */
        const val counterKeyOne = "counter_key_one"
        const val counterKeyTwo = "counter_key_two"
        /** The interstitial show counter, under the name the interstitial maximum reads it by. */
        const val AD_TYPE_INTERS = counterKeyOne
        /** Card ads shown, checked against the card maximum. */
        const val cardKey = "card_key"
        /** App-open ads shown. */
        const val COUNTER_KEY = "counter_key"

        @JvmStatic
        fun getInstance(): AdCounterStore = AdCounterStore(AdSdkManager.app)
    }
}
