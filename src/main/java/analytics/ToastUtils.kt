package analytics

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import ads.AdSdkManager
import com.example.ad_lib.R

internal object ToastUtils {
    @JvmStatic
    fun showToast(message: String) {
        val toast = Toast.makeText(AdSdkManager.app, message, Toast.LENGTH_LONG)
        val inflater = LayoutInflater.from(AdSdkManager.app)
        val layout = inflater.inflate(R.layout.wsdk_layout_toast_custom, null, false)
        val textView = layout.findViewById<TextView>(R.id.tv_toast)
        textView.text = message
        toast.setView(layout)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
