package com.example.ad_lib.sdk

import android.app.Application

/** The start-up check: the SDK runs only inside the apps its config names. */
object FoolTools {
    /**
     * This is an exact, case-sensitive match; any other package name fails.
     */
    fun isFool(app: Application, value: String): Boolean = app.packageName == value
}
