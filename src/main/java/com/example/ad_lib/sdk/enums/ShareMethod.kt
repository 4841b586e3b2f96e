package com.example.ad_lib.sdk.enums

/** Where `WCommercialSDK.shareMessage` shares to. */
enum class ShareMethod {
    /**
     * Callers pass these names as they stand; renaming one breaks every caller that uses it.
     */
    Type_FaceBook, Type_WhatsApp, Type_Messenger, Type_Twitter, Type_System
}
