package app.home.handlers

import app.billing.ResultCallback
import app.control.LoginMgr
import app.hometab.HomeTabClickListener
import resources.ResourceUtils
import com.briteto.parent.hometabbar.HomeActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

class PayResultHandler(
    val activity: HomeActivity,
) : HomeTabClickListener, ResultCallback {

    override fun success(orderId: String) {
        val host = activity
        ToastUtils.show(ResourceUtils.getString(host, R.string.order_processing_successfully))
        // Success shows the toast first, then calls loginSuccess with the "PaySuccess" tag.
        LoginMgr.getInstance().loginSuccess(false, "PaySuccess", host)
    }

    override fun fail(code: Int, message: String) {
        // The toast shows the code in brackets, for example (6)Cancelled.
        ToastUtils.show("($code)$message")
    }
}
