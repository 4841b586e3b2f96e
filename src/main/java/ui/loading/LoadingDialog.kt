package ui.loading

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.example.ad_lib.R

public class LoadingDialog : Dialog {
    public constructor(activity: Activity) : this(activity, R.style.loading_dialog)
    public constructor(activity: Activity, themeResId: Int) : super(activity, themeResId) {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.wsdk_loading_dialog)
        val attributes: WindowManager.LayoutParams = getWindow()!!.getAttributes()
        attributes.gravity = Gravity.CENTER
        getWindow()!!.getAttributes().dimAmount = 0.5f
    }
}
