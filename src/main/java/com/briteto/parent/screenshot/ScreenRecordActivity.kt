/*
 * Runs one remote recording session of the kind chosen by the "recordType" extra, which is screen,
 * camera or audio. initView builds the model, applies the cached device state and then every later
 * state to the camera and microphone flags, and these flags drive both the permission banner and
 * the permission dialog. Voucher info is fetched before RtcManager starts the session. Errors from
 * the RtcManager listener show in a text view that a delayed task repaints. onPause and onDestroy
 * each report the matching end type, and onDestroy also stops the session.
 */
package com.briteto.parent.screenshot

import app.compose.shader.ActionRunner
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.SurfaceView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.briteto.parent.AppApplication
import app.ui.binding.ScreenRecordBinding as ActivityScreenRecordBinding
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.screenshot.model.ScreenShotModel
import com.briteto.parent.screenshot.model.ScreenShotType
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import app.control.UserDataManager
import dialog.PermissionDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.PermissionType
import resource.attrColor
import resource.stringOf
import app.guard2.RtcManager
import statusbar.StatusBarUtils
import system.NavigationBarUtils as WindowStyleCompat
import app.ui.common.CommonComposables
import viewbinding.ActivityBindingDelegate

class ScreenRecordActivity : BaseActivity(R.layout.activity_screen_record) {
    private val binding by ActivityBindingDelegate(ActivityScreenRecordBinding::class.java, this)
    private val tag = "ScreenRecordActivity"
    var surfaceView: SurfaceView? = null

    /**
     * Mirrors permCamera from the latest device state; it starts false, so the camera banner shows
     * until a state arrives.
     */
    var cameraPermitted = false
    var audioPermitted = false
    private var permissionDialog: PermissionDialogBuilder? = null
    /**
     * The permission the last dialog was opened for; applyDeviceState dismisses the dialog once
     * this one reads as granted.
     */
    private var pendingPermission: PermissionType? = null
    /**
     * Last error from the RtcManager listener, kept so refreshTask can repaint it later.
     */
    private var errorText = ""
    private var infoText = ""
    /**
     * Posted 1000 ms after initView and after each onResume; removing it before each post keeps at
     * most one pending on the shared main handler.
     */
    val refreshTask = Runnable { updateErrorInfo(this, errorText) }

    /**
     * Assigned first thing in initView; onResume, onPause and onDestroy read it without a check,
     * while refreshPermissionBanner tests isInitialized.
     */
    lateinit var mScreenShotModel: ScreenShotModel
    val screenShotModel: ScreenShotModel get() = mScreenShotModel
    override fun initView() {
        // A missing extra passes -1 to valueOf.
        val type = ScreenShotType.valueOf(intent.getIntExtra("recordType", -1))
        mScreenShotModel = ScreenShotModel(type)
        val msg = "initView recordType = $type"
        // The message is built before launch, so the IO coroutine logs a fixed string.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) { Log.i(tag, msg) }


        // Pads the info area's top by the status bar height; onResume asks for insets again so
        // this reruns.
        ViewCompat.setOnApplyWindowInsetsListener(binding.clCommondInfo) { view, insets ->
            insets.apply {
                view.setPadding(0, getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            }
        }
        CommonComposables.boldRightButton(binding.commonTitle)
        binding.commonTitle.setTitle(type.title())
        //获取信息
        UserDataManager.instance.loadDeviceState()?.let { applyDeviceState(it) }
        UserDataManager.instance.deviceState.observe(this) { state ->
            state?.let { applyDeviceState(it) }
        }

        // Refreshes the banner once voucher info arrives, which may happen after this method
        // returns; the session starts only then, so a no-time-left offer knows the vouchers.
        RtcManager.fetchVoucherInfo { refreshPermissionBanner(); RtcManager.start(this) }
        // Replaces any listener already set on the shared RtcManager; onError stores and shows the
        // text, while onInfo only stores it.
        RtcManager.listener = object : RtcManager.Listener {
            override fun onError(msg: String) {
                errorText = msg
                updateErrorInfo(this@ScreenRecordActivity, msg)
            }

            override fun onInfo(msg: String) {
                infoText = msg
            }
        }
        AppApplication.mainHandler.removeCallbacks(refreshTask)
        AppApplication.mainHandler.postDelayed(refreshTask, 1000L)


        // Back goes straight to super.onBackPressedSupport, skipping this class's handling.
        binding.commonTitle.setOnBackClickListener { super.onBackPressedSupport() }
        binding.commonTitle.setOnRightTextClickListener { openIncrementPackage() }
        binding.clBuy.isVisible = true
        binding.clBuy.setOnClickListener { openIncrementPackage() }
        binding.clTap.setOnClickListener { openIncrementPackage() }
        refreshPermissionBanner()
        // Since the cached state may already have set the flags, a known grant opens no dialog
        // here; types other than camera or audio ask for nothing.
        when (mScreenShotModel.type) {
            ScreenShotType.CameraRecord -> if (!cameraPermitted) requestPermission(PermissionType.CAMERA)
            ScreenShotType.AudioRecord -> if (!audioPermitted) requestPermission(PermissionType.MICROPHONE)
            else -> {}
        }
    }

    fun openIncrementPackage() {
        // Maps the type to a product id, for example AudioRecord to "ContinuousAudioPackage";
        // every other type, ScreenRecord included, gets "SeniorScreenPackage".
        val productId = when (mScreenShotModel.type) {
            ScreenShotType.CameraRecord -> "ContinuousVideoPackage"
            ScreenShotType.AudioRecord -> "ContinuousAudioPackage"
            else -> "SeniorScreenPackage"
        }
        GoogleIncrementPackageActivity.openPackage(this, productId)
    }

    fun refreshPermissionBanner() {
        // Returns quietly if called before initView has assigned the model.
        if (!::mScreenShotModel.isInitialized) return
        // Picks the permission this type still lacks; null means it is granted or the type needs
        // none.
        val permission = when (mScreenShotModel.type) {
            ScreenShotType.CameraRecord -> if (!cameraPermitted) PermissionType.CAMERA else null
            ScreenShotType.AudioRecord -> if (!audioPermitted) PermissionType.MICROPHONE else null
            else -> null
        }
        binding.permissionBanner.isVisible = permission != null
        if (permission == null) {
            // Clears the click listener so the hidden button keeps no handler for an old
            // permission.
            binding.btnPermissionEnable.setOnClickListener(null)
            return
        }
        binding.tvPermissionMessage.setText(
            when (permission) {
                PermissionType.CAMERA -> R.string.remote_photo_permission_missing
                PermissionType.MICROPHONE -> R.string.remote_audio_permission_missing
            }
        )
        binding.btnPermissionEnable.setOnClickListener { requestPermission(permission) }
    }

    fun requestPermission(permission: PermissionType) {
        val hasPermission = when (permission) {
            PermissionType.CAMERA -> cameraPermitted
            PermissionType.MICROPHONE -> audioPermitted
        }
        // Does nothing when the permission is already held or a dialog is showing, so repeated
        // taps never stack dialogs.
        if (hasPermission || permissionDialog?.isShowing == true) return
        pendingPermission = permission
        val builder = PermissionDialogBuilder(this)
        // Once the pending permission is granted, [applyDeviceState]
        // dismisses the dialog.
        builder.actionRunner =
            ActionRunner(this, permission)
        val title = when (permission) {
            PermissionType.CAMERA -> R.string.rtc_video_permission
            PermissionType.MICROPHONE -> R.string.rtc_audio_permission
        }
        builder.show(
            stringOf(this, title),
            stringOf(this, R.string.apply_for_access_message),
            "",
            stringOf(this, R.string.apply_for_perm)
        )
        // Kept so the isShowing check above, applyDeviceState and onDestroy can reach it.
        permissionDialog = builder
    }

    override fun onResume() {
        super.onResume()
        // Styles the status bar for night or day mode over the main background color.
        StatusBarUtils.setStatusBar(
            this, true, false, AppSettingMgr.getInstance().isNighModel(),
            attrColor(this, R.attr.mainBackground)
        )
        window.setNavigationBarColor(Color.TRANSPARENT)
        // The contrast call only runs on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowStyleCompat.disableContrastEnforcement(window)
        }
        ViewCompat.requestApplyInsets(binding.clCommondInfo)
        val msg = "onResume mScreenShotModel = " + JsonUtils.toJson(mScreenShotModel)
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) { Log.i(tag, msg) }
        AppApplication.mainHandler.removeCallbacks(refreshTask)
        AppApplication.mainHandler.postDelayed(refreshTask, 1000L)
    }

    override fun onDestroy() {
        // Dismisses any open dialog before the activity goes away.
        permissionDialog?.dismiss()
        RtcManager.stop(this)
        super.onDestroy()
        val msg = "onDestroy mScreenShotModel = " + JsonUtils.toJson(mScreenShotModel)
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) { Log.i(tag, msg) }

        // Reports the end type for this kind, for example CameraRecord becomes CameraRecordEnd and
        // an unknown type becomes ScreenNone; onPause sends the same report, so a pause followed
        // by destroy sends two.
        RtcManager.reportScreenSeconds(
            ScreenShotModel(
                when (mScreenShotModel.type) {
                    ScreenShotType.ScreenRecord -> ScreenShotType.ScreenRecordEnd
                    ScreenShotType.CameraRecord -> ScreenShotType.CameraRecordEnd
                    ScreenShotType.AudioRecord -> ScreenShotType.AudioRecordEnd
                    else -> {
                        ScreenShotType.ScreenNone
                    }
                }
            ))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls return this new intent.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        val msg = "onPause mScreenShotModel = " + JsonUtils.toJson(mScreenShotModel)
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) { Log.i(tag, msg) }
        RtcManager.reportScreenSeconds(
            ScreenShotModel(
                when (mScreenShotModel.type) {
                    ScreenShotType.ScreenRecord -> ScreenShotType.ScreenRecordEnd
                    ScreenShotType.CameraRecord -> ScreenShotType.CameraRecordEnd
                    ScreenShotType.AudioRecord -> ScreenShotType.AudioRecordEnd
                    else -> {
                        ScreenShotType.ScreenNone
                    }
                }
            ))
        // Stops the repaint while paused; onResume posts it again.
        AppApplication.mainHandler.removeCallbacks(refreshTask)
    }

    /**
     * Copies both permission flags from the state, then refreshes the banner and checks the
     * pending dialog.
     */
    private fun applyDeviceState(model: DeviceStateModel) {
        cameraPermitted = model.permCamera
        audioPermitted = model.permRecordAudio
        refreshPermissionBanner()
        // Auto-dismiss the dialog once the pending permission has been granted.
        val granted = when (pendingPermission) {
            PermissionType.CAMERA -> cameraPermitted
            PermissionType.MICROPHONE -> audioPermitted
            null -> false
        }
        if (granted) {
            permissionDialog?.dismiss()
        }
    }

    companion object {
        /** The companion, under the name the settings popup reads it by. */
        val launcher: Companion get() = this

        /** Opens the screen for one record kind; initView reads it back from "recordType". */
        fun openScreenRecord(context: android.content.Context, type: ScreenShotType) {
            val intent = Intent(context, ScreenRecordActivity::class.java).putExtra("recordType", type.value)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Lives in the companion and takes the activity, so both refreshTask and the listener can
         * call it.
         */
        fun updateErrorInfo(
            activity: ScreenRecordActivity,
            msg: String,
        ) {
            val error = activity.binding.errorInfoParennt
            error.text = msg
            // Hides the view for blank text, so both "" and " " clear the error.
            error.isVisible = msg.isNotBlank()
        }
    }
}
