package app.home.handlers

import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.login.check.ClickActionListener
import resources.ResourceUtils
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.yiqicheng.parental.R

class HomeActivityObserver(
    private val activity: HomeActivity,
    private val branch: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val self = activity
        when (branch) {
            0 -> {
                val deletedUser = p1 as BindInfoModel
                // Any BindInfoModel value rebuilds the tabs, and a value of another type makes the
                // cast throw.
                self.refreshTabs()
            }
            1 -> {
                val isDarkMode = p1 as Boolean
                if (isDarkMode) {
                    // True adds FLAG_SECURE, which keeps the window out of screenshots and
                    // non-secure displays. False clears it again.
                    self.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    self.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
            2 -> {
                if (p1 as Boolean) {
                    // Reset to false before recreate() so the recreated activity is not handed
                    // true again and made to recreate once more.
                    AppSettingMgr.getInstance().themeSettingHomeLiveData.value = false
                    self.recreate()
                }
            }
            else -> {
                // 2 hides the banner. 0 means not connected, 1 connecting, 3 lost with a retry
                // icon, 4 connecting later. Null or other values show it with the text unchanged.
                val value = p1 as Int?
                if (value != null) {
                    if (value == 2) {
                        self.tvHubConnectStatus.visibility = View.GONE
                        return
                    }
                }
                self.tvHubConnectStatus.visibility = View.VISIBLE
                self.tvHubConnectStatus.setOnClickListener(ClickActionListener(3))
                // Clear any icon first so that only state 3 ends up with the retry drawable.
                self.tvHubConnectStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                when {
                    value == null || value != 0 ->
                        if (value == null || value != 1) {
                            if (value == null || value != 3) {
                                if (value != null && value == 4) {
                                    self.tvHubConnectStatus.text =
                                        ResourceUtils.getString(self, R.string.home_server_connectinng_later)
                                }
                            } else {
                                val hubView = self.tvHubConnectStatus
                                hubView.text = ResourceUtils.getString(self, R.string.home_server_connection_lost)
                                val retryIcon = ContextCompat.getDrawable(self, R.drawable.ic_refresh_white)
                                hubView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, retryIcon, null)
                            }
                        } else {
                            self.tvHubConnectStatus.text =
                                ResourceUtils.getString(self, R.string.home_server_connecting)
                        }
                    else -> self.tvHubConnectStatus.text =
                        ResourceUtils.getString(self, R.string.home_server_not_connected)
                }
            }
        }
    }
}
