package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.ErrorType

/** A failed billing call: its error type, the store's response code and message. */
class BillingResponse(val errorType: ErrorType, val responseCode: Int, val debugMessage: String)
