package app.ads.ironsource

import analytics.Logger
import codec.StringDecoder
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener

class AdQualityInitListener : ISAdQualityInitListener {
    override fun adQualitySdkInitFailed(error: ISAdQualityInitError?, msg: String?) {
        Logger.log(
            Logger.TAG,
            StringDecoder.decode(
                "",
                ""
            ) + error
        )
    }

    override fun adQualitySdkInitSuccess() {
        Logger.log(
            Logger.TAG,
            StringDecoder.decode(
                "",
                ""
            )
        )
    }
}
