/*
 * Dispatches clicks on home menu items by the integer action given at construction, following the
 * same pattern as the home tab listener with a larger set of destinations. Each branch either
 * calls a HomeFragment method, starts a native activity with requireContext, or opens
 * MKWebViewActivity on a page built from a base URL plus a path carrying placeholder query text.
 * Gated branches first call checkAccessBlocked on the fragment and return when it reports true.
 * Actions 13 and 21 read the currently selected bound user from LoginMgr.instance at click time,
 * so their result depends on that shared selection.
 */
package home

import android.content.Intent
import android.view.View
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.control.LoginMgr
import logging.LogFormatter
import app.ui.SwitchLambda
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.home.HarmonyOSControlIntroActivity
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.screenshot.ScreenMonitorActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.drabelia.mkwebview.MKWebViewActivity

class MenuClickListener(
    private val action: Int,
    private val fragment: HomeFragment,
) : View.OnClickListener {
    /**
     * Same as the primary constructor with the arguments swapped; both orders build identical
     * listeners.
     */
    constructor(fragment: HomeFragment, action: Int) : this(action, fragment)

    override fun onClick(v: View?) {
        // Any action outside 0 to 28, including negatives, reaches the else branch, which opens
        // the freeze list page behind an access check.
        when (action) {
            // Actions 0 to 3 have no access check: they choose or pick a device, open membership,
            // or call openBindChildDevice.
            0 -> fragment.chooseDevice()
            1 -> fragment.pickDevice()
            2 -> fragment.openMembership()
            3 -> {
                app.support.AppUtils.openBindChildDevice(fragment.requireContext())
            }
            4 -> {
                if (fragment.checkAccessBlocked(true)) return
                fragment.requireContext().let { ctx ->
                    ctx.startActivity(
                        Intent(ctx, ScreenMonitorActivity::class.java).apply {
                            // Assist mode of the screen monitor; the home tab listener's action 12
                            // opens the same activity in screen mode.
                            putExtra("screen_monitor_mode", "assist")
                        }
                    )
                }
            }
            5 -> {
                if (fragment.checkAccessBlocked(true)) return
                // Web branches pass the nullable fragment.context straight to start, while native
                // branches call requireContext, which throws IllegalStateException when the
                // fragment is detached.
                MKWebViewActivity.start(
                    fragment.context,
                    LogFormatter.concat(
                        AppUrls.webBaseUrl(),
                        "PhoneNote?language=\${language}&token=\${token}&userid=\${userid}"
                    ),
                    MkWebBridge.instance,
                    SwitchLambda(26)
                )
            }
            6 -> {
                if (fragment.checkAccessBlocked(true)) return
                fragment.requireContext().let { ctx ->
                    ctx.startActivity(
                        Intent(ctx, ReplayActivity::class.java).apply {
                            putExtra("frame_type", "")
                        }
                    )
                }
            }
            // Actions 7 and 8 go straight to fragment methods with no gate in this listener.
            7 -> fragment.openAppLimit()
            8 -> fragment.openAsxbappPage()
            9 -> {
                if (fragment.checkAccessBlocked(true)) return
                MKWebViewActivity.start(
                    fragment.context,
                    LogFormatter.concat(
                        AppUrls.webBaseUrl(),
                        "plugin?language=\${language}&token=\${token}&userid=\${userid}"
                    ),
                    MkWebBridge.instance,
                    HomeFragment.OnWebViewCloseListener(3)
                )
            }
            10 -> {
                if (fragment.checkAccessBlocked(true)) return
                MKWebViewActivity.start(
                    fragment.context,
                    LogFormatter.concat(
                        AppUrls.webBaseUrl(),
                        "EyeProtectSet?language=\${language}&token=\${token}&userid=\${userid}"
                    ),
                    MkWebBridge.instance,
                    HomeFragment.OnWebViewCloseListener(0)
                )
            }
            11 -> {
                if (fragment.checkAccessBlocked(true)) return
                MKWebViewActivity.start(
                    fragment.context,
                    LogFormatter.concat(
                        AppUrls.webBaseUrl(),
                        "Approval?language=\${language}&token=\${token}&userid=\${userid}"
                    ),
                    MkWebBridge.instance,
                    HomeFragment.OnWebViewCloseListener(1)
                )
            }
            12 -> {
                if (fragment.checkAccessBlocked(true)) return
                fragment.requireContext().let { ctx ->
                    ctx.startActivity(
                        Intent(ctx, SiteBlockingActivity::class.java).apply {
                            putExtra("initial_url", "")
                        }
                    )
                }
            }
            13 -> {
                if (fragment.checkAccessBlocked(true)) return
                val bindUserModel = LoginMgr.instance.selectedBindUser
                // Comparing with true treats a missing selected user like a non-iOS one: when
                // selectedBindUser is null, the else branch opens SeniorSet with close listener 9.
                if (bindUserModel?.isIOS == true) {
                    // An iOS child gets SeniorSet2 and close listener 8 instead.
                    MKWebViewActivity.start(
                        fragment.context,
                        LogFormatter.concat(
                            AppUrls.webBaseUrl(),
                            "SeniorSet2?language=\${language}&token=\${token}&userid=\${userid}"
                        ),
                        MkWebBridge.instance,
                        HomeFragment.OnWebViewCloseListener(8)
                    )
                } else {
                    MKWebViewActivity.start(
                        fragment.context,
                        LogFormatter.concat(
                            AppUrls.webBaseUrl(),
                            "SeniorSet?language=\${language}&token=\${token}&userid=\${userid}"
                        ),
                        MkWebBridge.instance,
                        HomeFragment.OnWebViewCloseListener(9)
                    )
                }
            }
            14 -> {
                // No access check, so the device list opens even when gated items are blocked.
                ChildDeviceListActivity.start(fragment.requireContext())
            }
            15 -> {
                if (fragment.checkAccessBlocked(true)) return
                fragment.requireContext().let { ctx ->
                    ctx.startActivity(Intent(ctx, RemotePhotoActivity::class.java))
                }
            }
            // Runs the same code as action 15; both open RemotePhotoActivity without extras.
            16 -> {
                if (fragment.checkAccessBlocked(true)) return
                fragment.requireContext().let { ctx ->
                    ctx.startActivity(Intent(ctx, RemotePhotoActivity::class.java))
                }
            }
            // Two actions share one branch that opens RemoteAudioActivity.
            17, 18 -> {
                if (fragment.checkAccessBlocked(true)) return
                fragment.requireContext().let { ctx ->
                    ctx.startActivity(Intent(ctx, RemoteAudioActivity::class.java))
                }
            }
            // Actions 19, 20 and 22 are plain fragment calls without a gate here.
            19 -> fragment.openAuthorizePage()
            20 -> fragment.openChooseAppsPage()
            21 -> {
                if (fragment.checkAccessBlocked(true)) return
                fragment.requireContext().let { ctx ->
                    ctx.startActivity(
                        Intent(ctx, TemporaryAccessActivity::class.java).apply {
                            // The id is read from LoginMgr when the item is tapped, so the
                            // activity receives whichever child is selected at that moment.
                            putExtra("child_user_id", LoginMgr.instance.selectBindUserId2)
                        }
                    )
                }
            }
            22 -> fragment.showFocusAppTip()
            23 -> {
                // Actions 23 to 25 gate with checkAccessBlocked(false); 23 and 25 open the same
                // activity.
                if (fragment.checkAccessBlocked(false)) return
                MelneLinActivity.openMelneLin(fragment.requireContext(), null)
            }
            24 -> {
                if (fragment.checkAccessBlocked(false)) return
                FamilyMembersActivity.openFamilyMembers(fragment.requireContext())
            }
            25 -> {
                if (fragment.checkAccessBlocked(false)) return
                MelneLinActivity.openMelneLin(fragment.requireContext(), null)
            }
            26 -> {
                // Built on websiteBaseUrl rather than webBaseUrl, with only a language
                // placeholder, no access check and the three-argument start that passes no close
                // callback.
                MKWebViewActivity.start(
                    fragment.context,
                    LogFormatter.concat(AppUrls.websiteBaseUrl(), "videopage?language=\${language}"),
                    MkWebBridge.instance
                )
            }
            27 -> {
                // No gate; requireContext throws IllegalStateException if the fragment is
                // detached.
                val ctx = fragment.requireContext()
                ctx.startActivity(Intent(ctx, HarmonyOSControlIntroActivity::class.java))
            }
            28 -> {
                // The URL comes whole from remoteSettingUrl, so no path or placeholder query is
                // appended, and no access check runs first.
                MKWebViewActivity.start(
                    fragment.context,
                    AppUrls.remoteSettingUrl(),
                    MkWebBridge.instance,
                    SwitchLambda(29)
                )
            }
            else -> {
                // Fallback for every unlisted action; still gated, then opens freezeList with
                // close listener 2.
                if (fragment.checkAccessBlocked(true)) return
                MKWebViewActivity.start(
                    fragment.context,
                    LogFormatter.concat(
                        AppUrls.webBaseUrl(),
                        "freezeList?language=\${language}&token=\${token}&userid=\${userid}"
                    ),
                    MkWebBridge.instance,
                    HomeFragment.OnWebViewCloseListener(2)
                )
            }
        }
    }
}
