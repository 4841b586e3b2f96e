package ads

/** Names of the tracked ad events. */
internal object AdEventNames {
    /** The event name of an ad slot: the slot's own key in [AdKeys] (the first key for an unknown slot). */
    fun eventName(type: String): String = AdKeys.keyAt(AdKeys.indexOf(type))
}
