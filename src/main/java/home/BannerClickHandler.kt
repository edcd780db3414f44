/*
 * Maps a tapped control tip in the home banner to an action chosen by its numeric type: opening an
 * activity, a web page, an update check or a settings change. OnBannerClick is the only entry
 * point. It reads the fragment, the banner's context and, for type 3, the login and user-config
 * singletons. It does nothing for null data or for a type that no branch lists.
 */
package home

import app.control.LoginMgr
import app.control.SettingsUpdater as StrategyUpdater
import app.control.AppDbProvider as UserConfigStore
import android.content.Intent
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.home.model.ControlTipModel
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.me.SecuritySettingActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import app.update.AppUpdateManager
import app.bootstrap.AppUrls
import config.WebOptions as WebViewCallbacks

/** Runs the action that belongs to the type of the tapped control tip. */
class BannerClickHandler(
    val fragment: HomeFragment,
    val banner: Banner<*, *>
) : OnBannerListener<Any?> {

    override fun OnBannerClick(data: Any?, position: Int) {
        // A non-null item of another class throws ClassCastException here. Null passes through,
        // makes model?.type null and matches no branch.
        val model = data as ControlTipModel?

        when (model?.type) {
            1 -> {
                val context = HomeFragment.activityOf(fragment)
                context.startActivity(Intent(context, SecuritySettingActivity::class.java))
            }

            // Types 2 and 10 open the same help page.
            2, 10 -> MKWebViewActivity.start(
                banner.context,
                AppUrls.getHelpUrl("android-supercontrol"),
                WebViewCallbacks.DEFAULT
            )

            3 -> {
                val appDb = AppDb.instance
                val cacheDao = UserConfigStore.userConfigDao()
                val selectBindUserId = cacheDao.getUserConfig(LoginMgr.instance.selectBindUserId2)
                val data = LoginMgr.instance.selectedBindUser

                // Both the stored config for the selected child and the selected user must be
                // present. If either lookup returns null, only a toast is shown and no setting is
                // sent.
                if (selectBindUserId != null && data != null) {
                    // Turns "pause control" off for the selected child
                    val item = SettingItem()
                    item.name = "暂停管控"
                    item.code = "SuspensionOfControl"
                    item.value = "false"
                    item.isEnabled = true
                    // The single-item list sends just this one setting, together with the child's
                    // stored controlModel.
                    StrategyUpdater.updateUserSettings(
                        data,
                        selectBindUserId.controlModel,
                        listOf(item),
                        HomeBannerCommandListener(fragment, 0)
                    )
                } else {
                    com.drabelia.mkbase.utils.ToastUtils.show(fragment.getString(R.string.home_policydata_abnormal_tip))
                }
            }

            4, 9 -> AppUpdateManager.instance.checkUpdate(HomeFragment.activityOf(fragment), false)

            5 -> BindChildDeviceActivity.start(fragment.requireContext())

            // The backslashes keep ${language}, ${token} and ${userid} as literal text in the URL,
            // and this method fills none of them in.
            6 -> MKWebViewActivity.start(
                banner.context,
                AppUrls.webUrl + "checkPermission?language=\${language}&token=\${token}&userid=\${userid}",
                WebViewCallbacks.DEFAULT,
                HomeFragment.OnWebViewCloseListener(11)
            )

            // Types 7 and 8 share this page. Its close listener gets 12, where the page for type 6
            // gets 11.
            7, 8 -> MKWebViewActivity.start(
                banner.context,
                AppUrls.webUrl + "unConnector?language=\${language}&childrenUserId=\${childrenUserId}&token=\${token}&userid=\${userid}",
                WebViewCallbacks.DEFAULT,
                HomeFragment.OnWebViewCloseListener(12)
            )

            // Types 11 and 12 call requestUpgradeInfo, while types 4 and 9 call checkUpdate with
            // false. Both use the hosting activity.
            11, 12 -> AppUpdateManager.instance.requestUpgradeInfo(HomeFragment.activityOf(fragment))
        }
    }
}
