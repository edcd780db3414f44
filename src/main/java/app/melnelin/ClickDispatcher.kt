/*
 * Routes many unrelated screens' click handlers through one View.OnClickListener. Each instance
 * pairs a target object with an integer action code, and onClick casts the target to the type that
 * code expects and runs that screen's handler. Many codes close an activity or go back. Others
 * clear a search field and hide the keyboard, toggle password masking, cancel a binding dialog
 * with a failure message, toggle video playback, or switch the camera torch. The target and code
 * must be chosen together when the listener is built, because a mismatched pair fails the cast
 * with a ClassCastException only when the click happens.
 */
package app.melnelin

import android.hardware.Camera
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import app.compose.shader.PayRecordFragment
import app.compose.shader.WebBrowseHistoryFragment
import app.dashboard.NoticeDataFragment
import app.dashboard.UseLogFragment
import app.image.VideoHolder
import app.login.bind.BindEmailDialog
import app.login.bind.BindPhoneDialog
import bindphone.BindPhoneHelper
import camera.CameraPreview
import com.briteto.parent.MainActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.dashboard.AppUseDataDetailActivity
import com.briteto.parent.dashboard.AppUseWeeklyActivity
import com.briteto.parent.dashboard.AppUseWeeklyDetailActivity
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.location.LocationSettingActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.briteto.parent.start.StartActivity
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.google.android.material.datepicker.p_2
import com.huawei.hms.maps.provider.copyright.bae
import com.huawei.hms.maps.provider.copyright.bag
import com.twitter.sdk.android.tweetui.internal.VideoControlView
import com.twitter.sdk.android.tweetui.internal.VideoView
import com.yiqicheng.parental.R
import coroutines.DispatcherPool as AppDispatchers
import coroutines.CoroutineLauncher
import android.app.Dialog as CancellableDialog
import security.PasswordRoutes.Companion as ViewFinder
import inputs.PasswordInputView
import inputs.PasswordToggleView
import app.melnelin.ViewHolderAction
import logging.LogFormatter
import resources.ResourceUtils
import scanner.FlashlightController
import security.PasswordRoutes
import logging.LogTask
import popup.InteractTapPopup

/**
 * Click listener that performs the click handling selected by [action] on [target].
 */
class ClickDispatcher(val target: Any, val action: Int) :
    View.OnClickListener {
    /**
     * Only codes 3 and 4 pass the clicked view on; every other code acts on target alone, so the
     * view argument does not matter to them.
     */
    override fun onClick(view: View?) {
        // Codes 0 through 28 are matched explicitly, and any other value falls to the last branch,
        // which treats target as a BaseStrategyRuleListActivity.
        when (action) {
            0 -> (target as MelneLinActivity).finish()
            1 -> (target as TemporaryAccessActivity).finish()
            2 -> (target as p_2).i()
            3 -> bae.m(target as bae, view)
            4 -> bag.a(target as bag, view)
            5 -> {
                // Reports the close as a failed binding: the text comes from the listener's
                // fragment, with a fixed suffix carrying -1, and the localized cancel word is
                // passed as well.
                val emailListener = (target as BindEmailDialog).onBindEmailListener
                val message = ResourceUtils.getString(R.string.word_cancel)
                LogFormatter.showMessage(
                    ResourceUtils.getString(emailListener.fragment, R.string.login_bind_failed),
                    "\uff1a(-1)",
                    message
                )
                // Close the currently shown email binding view
                try {
                    // The static instance holds the view that is currently attached. Its countdown
                    // timer is cancelled and the view is removed in one guarded block, and errors
                    // from either step are caught there so the reference is still cleared below.
                    val instance = BindEmailDialog.instance
                    if (instance != null) {
                        try {
                            instance.countDownTimer?.cancel()
                            instance.viewManager?.removeView(instance)
                        } catch (e: Throwable) {
                        }
                    }
                    // Cleared even when no instance existed or its removal failed, so no removed
                    // view stays referenced.
                    BindEmailDialog.instance = null
                } catch (e: Throwable) {
                    // A failure outside the inner block is logged locally under the same tag. It
                    // is also handed, at ERROR level, to a coroutine on the background dispatcher
                    // through CoroutineLauncher.
                    val errorMessage =
                        LogFormatter.throwableMessage("hidden Throwable = ", "BindEmailView", "tag", "msg", e)
                    Log.e("BindEmailView", errorMessage)
                    CoroutineLauncher.launch(
                        LogFormatter.logScope("BindEmailView", "tag", errorMessage, "msg"),
                        AppDispatchers.background,
                        LogTask("ERROR", "BindEmailView", errorMessage, null, 8),
                        2
                    )
                }
            }
            6 -> {
                // Sends the same failure message as code 5, but the text comes from the listener's
                // secondary field, and closing is left to BindPhoneHelper.
                val phoneListener = (target as BindPhoneDialog).onBindPhoneEmailListener
                val message = ResourceUtils.getString(R.string.word_cancel)
                LogFormatter.showMessage(
                    ResourceUtils.getString(phoneListener.secondary, R.string.login_bind_failed),
                    "\uff1a(-1)",
                    message
                )
                BindPhoneHelper.dismiss()
            }
            7 -> {
                // Empties the typed password and refreshes the view's state; nothing happens while
                // the edit text is unset.
                val passwordInputView = target as PasswordInputView
                val editText = passwordInputView.editText
                if (editText != null) {
                    editText.text?.clear()
                    passwordInputView.refreshState()
                }
            }
            8 -> (target as ViewHolderAction).perform()
            9 -> {
                val passwordToggleView = target as PasswordToggleView
                if (passwordToggleView.textView != null) {
                    // The caret position is read before the masking changes and set again
                    // afterwards. A value of -1 means there is no selection, so restoring is
                    // skipped.
                    val selectionEnd = passwordToggleView.textView!!.selectionEnd
                    // A PasswordTransformationMethod means the text is hidden, so removing it
                    // shows plain text; any other method, including none, is replaced by masking.
                    if (passwordToggleView.textView!!.transformationMethod is PasswordTransformationMethod) {
                        passwordToggleView.textView!!.transformationMethod = null
                    } else {
                        passwordToggleView.textView!!.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleView.textView!!.setSelection(selectionEnd)
                    }
                    passwordToggleView.refreshState()
                }
            }
            10 -> {
                val passwordRoutes = target as PasswordRoutes
                // Dismisses first, then tells the listener that the flow failed with code -1,
                // using the cancel word as the message.
                ViewFinder.dismiss()
                passwordRoutes.onSecurityPwdListener.onFail(-1, ResourceUtils.getString(R.string.word_cancel))
            }
            11 -> (target as AppUseDataDetailActivity).onBackPressedSupport()
            12 -> (target as AppUseWeeklyActivity).onBackPressedSupport()
            13 -> (target as AppUseWeeklyDetailActivity).onBackPressedSupport()
            14 -> {
                // Codes 14, 15 and 17 do the same steps on different fragments: empty the input,
                // hide the soft keyboard for the field's window token with no flags, then clear
                // the field's focus.
                val noticeDataFragment = target as NoticeDataFragment
                noticeDataFragment.binding.inputEdit.text.clear()
                val inputMethodManager =
                    noticeDataFragment.requireContext().getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    noticeDataFragment.binding.inputEdit.windowToken,
                    0
                )
                noticeDataFragment.binding.inputEdit.clearFocus()
            }
            15 -> {
                val useLogFragment = target as UseLogFragment
                useLogFragment.binding.input.text.clear()
                val inputMethodManager =
                    useLogFragment.requireContext().getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    useLogFragment.binding.input.windowToken,
                    0
                )
                useLogFragment.binding.input.clearFocus()
            }
            16 -> (target as PayRecordFragment).openPayInfo()
            17 -> {
                val webBrowseHistoryFragment = target as WebBrowseHistoryFragment
                webBrowseHistoryFragment.binding.edtInput.text.clear()
                val inputMethodManager =
                    webBrowseHistoryFragment.requireContext()
                        .getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    webBrowseHistoryFragment.binding.edtInput.windowToken,
                    0
                )
                webBrowseHistoryFragment.binding.edtInput.clearFocus()
            }
            // Cancelling, unlike dismissing, also runs any cancel listener that is registered on
            // the dialog.
            18 -> (target as CancellableDialog).cancel()
            19 -> (target as FamilyMembersActivity).finish()
            20 -> {
                // Does nothing while no camera session is open.
                val flashlightController = target as FlashlightController
                val cameraSession = flashlightController.session
                if (cameraSession != null) {
                    // The wanted state is the opposite of the torch button's selected state, so a
                    // selected button gives false, meaning the torch should go off.
                    val newTorchOn = flashlightController.torchView.isSelected.not()
                    // Locking on the session keeps the holder, the preview and the parameters
                    // consistent with any other code that synchronizes on the same session.
                    synchronized(cameraSession) {
                        val cameraHolder = cameraSession.holder
                        if (cameraHolder != null) {
                            var isTorchOn = false
                            val cameraParameters =
                                (cameraHolder.camera as Camera).parameters
                            // Flash mode "on" and flash mode "torch" both count as lit; null
                            // parameters count as off.
                            if (cameraParameters != null && (cameraParameters.flashMode == "on" || cameraParameters.flashMode == "torch")) {
                                isTorchOn = true
                            }
                            // Acts only when the camera disagrees with the request. With the
                            // button selected (a request for off) and mode "torch", the torch is
                            // switched off; if the mode is already off, nothing changes.
                            if (newTorchOn != isTorchOn) {
                                // Stop the preview while the parameters change and restart it afterwards
                                val hadPreview = cameraSession.preview != null
                                if (hadPreview) {
                                    cameraSession.preview!!.stop()
                                    cameraSession.preview = null
                                }
                                cameraSession.torchOn = newTorchOn
                                val camera = cameraHolder.camera as Camera
                                // Fresh parameters are read from the camera, edited by the helper
                                // with false as the third argument, then written back in a single
                                // assignment.
                                val newParameters = camera.parameters
                                cameraSession.parametersHelper.setTorch(
                                    newParameters,
                                    newTorchOn,
                                    false
                                )
                                camera.parameters = newParameters
                                if (hadPreview) {
                                    // A new CameraPreview is built for the same camera instead of
                                    // reusing the stopped one, and only when a preview was running
                                    // before.
                                    cameraSession.preview = CameraPreview(
                                        cameraSession.context, cameraHolder.camera as Camera
                                    )
                                    cameraSession.preview!!.start()
                                }
                                // The button is updated last, so its state changes only after the
                                // camera has accepted the new parameters.
                                val flashlightView = cameraSession.flashlightView
                                flashlightView?.controller?.torchView?.isSelected = newTorchOn
                            }
                        }
                    }
                }
            }
            21 -> {
                // Calls d() on the holder's view when b() returns true, and f() otherwise.
                val videoView = (target as VideoHolder).videoView as VideoView
                if (videoView.b()) {
                    videoView.d()
                } else {
                    videoView.f()
                }
            }
            22 -> (target as GoogleIncrementPackageActivity).finish()
            23 -> {
                // Branches on b() like code 21, but for the control's view, then calls the
                // control's own c() in either case.
                val videoControlView = target as VideoControlView
                if ((videoControlView.b as VideoView).b()) {
                    (videoControlView.b as VideoView).d()
                } else {
                    (videoControlView.b as VideoView).f()
                }
                videoControlView.c()
            }
            24 -> (target as InteractTapPopup).handleClick()
            25 -> (target as SiteBlockingActivity).finish()
            26 -> (target as LocationSettingActivity).onBackPressedSupport()
            27 -> {
                val startActivity = target as StartActivity
                // The flag is set before MainActivity is started, and the start screen then
                // finishes so it leaves the back stack.
                HomeActivity.haveShowStart = true
                MainActivity.start(startActivity)
                startActivity.finish()
            }
            28 -> (target as AllAppsActivity).handleBack()
            else -> (target as BaseStrategyRuleListActivity).onBackPressedSupport()
        }
    }
}
