package ads

import analytics.Logger
import analytics.ToastUtils
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import codec.StringDecoder as StringCodec
import com.example.ad_lib.ad.WCustomAdActivity

/**
 * WebViewClient personalizado para [WCustomAdActivity]
 */
class AdWebViewClient(
    // Referencia a la activity que contiene el WebView
    private val activity: WCustomAdActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

    }

    // onReceivedError para Android < M
    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("super.onReceivedError(view, errorCode, description, failingUrl)", "android.webkit.WebViewClient")
    )
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url: Uri? = request?.url
        Logger.log(StringCodec.decode("", "") + url)

        // Validar URL no nula
        if (url != null && url.toString().isNotEmpty()) {
            val urlString = url.toString()

            if (urlString.startsWith(StringCodec.decode("", "")) ||
                urlString.startsWith(StringCodec.decode("", ""))
            ) {
               WCustomAdActivity.openUriInPackage(
                    activity = activity,
                    uri = urlString,
                    targetPackage = StringCodec.decode("", "")
                )
                return true // El WebView se mantiene en la misma página
            }

            // Caso general: cargar en el WebView
            return false
        }

        // Retornar true indica que se manejó la URL y no se debe cargar en el WebView
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) ToastUtils.showToast(StringCodec.decode("", ""))
    }


}
