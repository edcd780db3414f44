/*
 * Shows a Compose page where a signed-in parent installs the child app and binds a child device,
 * either by scanning the child's QR code or by reading an activation code fetched when the page
 * opens. UI state lives in Compose mutableStateOf holders that the composables read, so changing a
 * holder recomposes the matching part of the page. Control runs from initView to
 * loadActivationCode for the code, and from the scan button to requestScan, which either opens a
 * camera-permission usage dialog or goes straight to launchScanner. The callback objects built
 * with this activity read and change that state through the internal properties near the end of
 * the class, and runBinding clears the submitting flag when a bind ends. Public wrapper functions
 * render the same composables through j1.callComposable for callers that pass a composer and a
 * colour object.
 */
package com.briteto.parent.binddevice

import app.control.LoginMgr as AccountManager
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import binddevice.BindDeviceColors
import binddevice.BindDeviceRepository
import app.ui.binding.ActivityBindChildDeviceBinding
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.ToastUtils as MKToast
import com.drabelia.mkwebview.ScanActivity
import com.yiqicheng.parental.R
import config.AppSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.GestureNavHepler
import resources.ResourceUtils as ResUtil
import statusbar.StatusBarUtils
import viewbinding.ActivityViewBindingDelegate
import widget.setupTitleBar

/**
 * The layout supplies a title bar and a ComposeView; everything below the title bar is drawn by
 * the composables in this class.
 */
class BindChildDeviceActivity : BaseActivity(R.layout.activity_bind_child_device) {
    private val binding by ActivityViewBindingDelegate(ActivityBindChildDeviceBinding::class.java, this)
    /**
     * Does the network calls: getActivationCode when the page loads, plus activate and
     * addRelationship for the two kinds of scanned payload.
     */
    private val markerScope = BindDeviceRepository()
    /**
     * executeBind is called with true for an activation and false for a relationship bind, around
     * the markerScope call that does the work.
     */
    internal val repository = app.binddevice.BindRepository()
    /**
     * Holds the activation code (exposed as bindCode); once it is non-blank, BindChildAppCard
     * shows it in place of the spinner or the retry button.
     */
    private val scanResultState = mutableStateOf("")
    /**
     * True while loadActivationCode is fetching; it also makes a second load call return at once.
     */
    private val isShowProgressState = mutableStateOf(false)
    /**
     * Set when fetching the activation code fails; BindChildAppCard then shows a retry button.
     */
    private val isShowQrState = mutableStateOf(false)
    /**
     * Backs the submitting property: while true, the loading overlay covers the page and the scan
     * button is disabled.
     */
    private val showCameraPermissionDialogState = mutableStateOf(false)
    /**
     * Backs the scanning property; launchScanner sets it back to false when the scanner activity
     * cannot be opened.
     */
    private val showSmsPermissionDialogState = mutableStateOf(false)
    /**
     * Backs permissionPending; requestScan sets it to show PermissionUsageDialog, and every button
     * in that dialog clears it.
     */
    private val showPermissionDialogState = mutableStateOf(false)

    /** The scanner's answer (its "SCAN_RESULT" extra) goes to ScanCallback, which binds what the code names. */
    private val composeScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), app.binddevice.ScanCallback(this))

    /**
     * A denial shows a message and the usage dialog doesn't reopen. The user has to tap the scan
     * button again.
     */
    private val mainCall = registerForActivityResult(ActivityResultContracts.RequestPermission(), app.binddevice.CameraPermissionCallback(this))

    /**
     * Builds the page only for a logged-in user, then starts the activation-code fetch.
     */
    override fun initView() {
        val model = AccountManager.instance.getLoginUser()
        // A null user counts as logged out, because model?.token is then null and isNullOrBlank
        // returns true; both the token and the userId must be non-blank.
        if (model?.token.isNullOrBlank() || model?.userId.isNullOrBlank()) {
            MKToast.show(getString(R.string.bind_device_login_required))
            // Finishing and returning here means no title bar or Compose content is set up and no
            // activation code is requested.
            finish()
            return
        }

        binding.commonTitle.setTitle(getString(R.string.bind_device_title))
        binding.commonTitle.setRightText(getString(R.string.bind_device_tutorial))
        setupTitleBar(binding.commonTitle)
        // The second argument tells the shared listener class which title-bar view was tapped: 0
        // for the back button, 1 for the tutorial text on the right.
        binding.commonTitle.setOnBackClickListener(app.binddevice.BindDeviceClickListener(this, 0))
        binding.commonTitle.setOnRightTextClickListener(app.binddevice.BindDeviceClickListener(this, 1))
        binding.composeView.setContent {
            BindChildDeviceBody()
        }

        // Runs after setContent, so the spinner and the result written into the state holders
        // appear in the Compose content that is already attached.
        loadActivationCode()
    }

    /**
     * Reapplies the status bar style on every resume, using the current night-mode setting and the
     * theme's main background, so returning to the page picks up a theme change.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBarLightMode(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel,
            ResUtil.getAttrColor(this, R.attr.mainBackground)
        )
        // The navigation bar is made transparent, which is why BindChildDeviceBody pads its list
        // by the navigation-bar insets.
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        // The contrast call is only made on API 29 (Q) and up, where the platform's navigation-bar
        // contrast enforcement exists.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GestureNavHepler.disableNavigationBarContrast(window)
        }
    }

    /**
     * Draws a 136dp QR code for url, showing a small spinner until the bitmap is ready.
     */
    @Composable
    private fun DownloadScanCard(url: String, colors: BindDeviceColors) {
        // produceState starts at null and reruns its block when url changes; encoding runs on the
        // IO dispatcher so the frame is not blocked.
        val qrBitmap by produceState<Bitmap?>(null, url) {
            value = withContext(Dispatchers.IO) {
                // The code is encoded at 512×512 pixels and scaled down to the 136dp box. Any
                // encoder exception becomes null, so on failure the spinner stays in place of the
                // code.
                runCatching { BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, 512, 512) }.getOrNull()
            }
        }
        Box(
            modifier = Modifier.size(136.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (qrBitmap != null) {
                Image(
                    bitmap = qrBitmap!!.asImageBitmap(),
                    contentDescription = getString(R.string.bind_device_download_qr),
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = colors.secondButtonAccentColor,
                    strokeWidth = 2.dp,
                )
            }
        }
    }

    /**
     * Root composable. It builds one BindDeviceColors from the theme and passes it to every card,
     * then layers the overlay and the dialog above the list.
     */
    @Composable
    private fun BindChildDeviceBody() {
        // Night mode uses a lighter red for the warning text.
        val colors = BindDeviceColors(
            Color(ResUtil.getAttrColor(this, R.attr.mainBackground)),
            Color(ResUtil.getAttrColor(this, R.attr.itemViewBackground)),
            Color(ResUtil.getAttrColor(this, R.attr.viewTextAccentColor)),
            Color(ResUtil.getAttrColor(this, R.attr.viewTextSecondColor)),
            Color(ResUtil.getAttrColor(this, R.attr.colorOutline)),
            Color(ResUtil.getAttrColor(this, R.attr.secondButtonAccentColor)),
            Color.White,
            Color(ResUtil.getAttrColor(this, R.attr.mainButtonStartColor)),
            Color(ResUtil.getAttrColor(this, R.attr.mainButtonEndColor)),
            Color(ResUtil.getAttrColor(this, R.attr.mainButtonAccentColor)),
            Color(if (AppSettingMgr.getInstance().isNighModel) 0xFFF87171 else 0xFFF04438),
        )
        // The Box stacks LoadingOverlay on top of the list, so the overlay covers all three cards.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.mainBackground),
        ) {
            // Padding by navigation-bar insets keeps the last card above the transparent
            // navigation bar set in onResume.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.navigationBars),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                item { WarningCard(colors) }
                item { InstallChildAppCard(colors) }
                item { BindChildAppCard(colors) }
            }

            // The overlay follows the submitting flag, so it appears for as long as a bind started
            // from a scan is running.
            if (showCameraPermissionDialogState.value) {
                LoadingOverlay(colors)
            }
        }
        // The dialog is shown when requestScan finds the camera permission missing.
        if (showPermissionDialogState.value) {
            PermissionUsageDialog(colors)
        }
    }

    @Composable
    private fun ChildAppIcon() {
        Image(
            painter = painterResource(R.mipmap.icon_launcher_kids),
            contentDescription = null,
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
    }

    /**
     * Shows the child app's icon, name and store-search hint in a row.
     */
    @Composable
    private fun ChildAppHeader(colors: BindDeviceColors) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ChildAppIcon()
            Spacer(modifier = Modifier.width(10.dp))
            Column {
                // The app name depends on the edition: the global edition uses a fixed string, and
                // every other edition uses the app_name_child resource.
                Text(
                    text = if (AppSystem.isGlobalEdition()) "Nestly Junior" else getString(R.string.app_name_child),
                    color = colors.textAccentColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 26.sp,
                )
                // The checks run in order: isJzsh wins over isCNCountry, and the overseas hint is
                // used only when both are false.
                Text(
                    text = when {
                        AppSettingMgr.getInstance().isJzsh() -> getString(R.string.bind_device_jzsh_app_search_hint)
                        AppSettingMgr.getInstance().isCNCountry() -> getString(R.string.bind_device_domestic_app_search_hint)
                        else -> getString(R.string.bind_device_overseas_app_search_hint)
                    },
                    color = colors.textSecondColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 18.sp,
                )
            }
        }
    }

    /**
     * Draws a horizontal line with text centred over it.
     */
    @Composable
    private fun OrDivider(text: String, colors: BindDeviceColors) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The text below is painted on the card background, which hides the part of the line
            // behind it and leaves a gap around the words.
            HorizontalDivider(thickness = 1.dp, color = colors.outlineColor)
            Text(
                text = text,
                modifier = Modifier
                    .background(colors.itemViewBackground)
                    .padding(horizontal = 10.dp),
                color = colors.textSecondColor,
                fontSize = 12.sp,
            )
        }
    }

    /**
     * Centred warning text in warningColor, which is a lighter red in night mode.
     */
    @Composable
    private fun WarningCard(colors: BindDeviceColors) {
        Text(
            text = getString(R.string.bind_device_minor_warning),
            modifier = Modifier.fillMaxWidth(),
            color = colors.warningColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Card with two ways to get the child app: a QR code of the download URL, or a shareable link.
     */
    @Composable
    private fun DownloadSection(colors: BindDeviceColors) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.itemViewBackground, RoundedCornerShape(6.dp))
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The QR code always encodes AppSystem.getDownloadUrl(), whichever edition label is
            // shown for the link below.
            DownloadScanCard(AppSystem.getDownloadUrl(), colors)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = getString(R.string.bind_device_scan_to_download),
                color = colors.textAccentColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
            )
            Spacer(modifier = Modifier.height(10.dp))
            OrDivider(getString(R.string.bind_device_or), colors)
            Spacer(modifier = Modifier.height(10.dp))
            // The link text is chosen by edition, with the partner edition checked before the
            // global one. It is only a label: tapping it shares AppSystem.getDownloadUrl() through
            // shareDownloadLink.
            BindChildDownloadLink(
                when {
                    AppSystem.isPartnerEdition() -> "app.brightpath.example/d"
                    AppSystem.isGlobalEdition() -> "nestly.example/d"
                    else -> "sunvale.example/d"
                },
                colors,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = getString(R.string.bind_device_send_note),
                color = colors.textAccentColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
            )
        }
    }

    /**
     * The first list item: the child app header above the download card.
     */
    @Composable
    private fun InstallChildAppCard(colors: BindDeviceColors) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ChildAppHeader(colors)
            Spacer(modifier = Modifier.height(10.dp))
            DownloadSection(colors)
        }
    }

    /**
     * Dims the page with the main background at 78% opacity and centres a spinner on it.
     */
    @Composable
    private fun LoadingOverlay(colors: BindDeviceColors) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.mainBackground.copy(alpha = 0.78f))
                // Swallows clicks so the content below can't be used while loading.
                .clickable(enabled = true) {},
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                color = colors.secondButtonAccentColor,
                strokeWidth = 3.dp,
            )
        }
    }

    /**
     * Card for binding: a scan button, then the activation code, its loading spinner or a retry
     * button.
     */
    @Composable
    private fun BindChildAppCard(colors: BindDeviceColors) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.itemViewBackground, RoundedCornerShape(6.dp))
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = getString(R.string.bind_device_scan_child_qr),
                color = colors.textAccentColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The gradient is drawn by the background modifier, and the container colours are
            // transparent so it shows through; when disabled, only the text fades, to 38% opacity.
            Button(
                onClick = ::requestScan,
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .heightIn(min = 48.dp)
                    .background(
                        Brush.horizontalGradient(listOf(colors.mainBtnStartColor, colors.mainBtnEndColor)),
                        RoundedCornerShape(6.dp),
                    ),
                enabled = !showCameraPermissionDialogState.value,
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = colors.mainBtnAccentColor,
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = colors.mainBtnAccentColor.copy(alpha = 0.38f),
                ),
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                Text(text = getString(R.string.bind_device_scan_qr))
            }
            Spacer(modifier = Modifier.height(10.dp))
            OrDivider(getString(R.string.bind_device_or), colors)
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = getString(R.string.bind_device_enter_code),
                color = colors.textAccentColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Checked in order, so a loaded code hides the spinner and the retry button. If none
            // of the three holds, for example when the fetch succeeds with a blank code, nothing
            // is shown in this slot.
            when {
                scanResultState.value.isNotBlank() -> {
                    Text(
                        text = scanResultState.value,
                        color = colors.secondButtonAccentColor,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }

                isShowProgressState.value -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = colors.secondButtonAccentColor,
                        strokeWidth = 2.dp,
                    )
                }

                isShowQrState.value -> {
                    // Retry calls loadActivationCode again, which clears the failed flag and shows
                    // the spinner while it reloads.
                    TextButton(onClick = ::loadActivationCode) {
                        Text(
                            text = getString(R.string.bind_device_retry),
                            color = colors.secondButtonAccentColor,
                        )
                    }
                }
            }
        }
    }

    /**
     * A tappable row with the link text and a share icon; tapping it opens the system share sheet.
     */
    @Composable
    private fun BindChildDownloadLink(link: String, colors: BindDeviceColors) {
        // When isJzsh is true the link uses the main_blue colour resource instead of the theme's
        // accent.
        val linkColor = if (AppSettingMgr.getInstance().isJzsh()) {
            Color(ContextCompat.getColor(this, R.color.main_blue))
        } else {
            colors.secondButtonAccentColor
        }
        Row(
            modifier = Modifier
                .clickable(onClick = ::shareDownloadLink)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = link,
                color = linkColor,
                fontSize = 19.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.width(5.dp))
            Icon(
                imageVector = Icons.Outlined.Share,
                contentDescription = getString(R.string.bind_device_share_link),
                modifier = Modifier.size(20.dp),
                tint = linkColor,
            )
        }
    }

    /**
     * Row with the step's round number and its title.
     */
    @Composable
    private fun StepTitle(number: Int, title: String, colors: BindDeviceColors) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StepNumber(number, colors)
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the title the remaining width, so long titles wrap instead of
            // pushing the number out.
            StepText(title, colors, Modifier.weight(1f))
        }
    }

    @Composable
    private fun StepNumber(number: Int, colors: BindDeviceColors) {
        // A 28dp accent-coloured circle with the number in onAccentColor.
        Box(
            modifier = Modifier
                .size(28.dp)
                .background(colors.secondButtonAccentColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = number.toString(),
                color = colors.onAccentColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    /**
     * Stacks a step title above its content, 8dp apart.
     */
    @Composable
    private fun StepItem(number: Int, title: String, colors: BindDeviceColors, content: @Composable () -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            StepTitle(number, title, colors)
            content()
        }
    }

    /**
     * Step text at 18sp in the accent text colour; the caller's modifier sets its size within the
     * row.
     */
    @Composable
    private fun StepText(text: String, colors: BindDeviceColors, modifier: Modifier) {
        Text(
            text = text,
            modifier = modifier,
            color = colors.textAccentColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
        )
    }

    /**
     * Explains the camera use before the system permission prompt. Only the confirm button goes on
     * to request the permission; the result then goes to mainCall's callback.
     */
    @Composable
    private fun PermissionUsageDialog(colors: BindDeviceColors) {
        AlertDialog(
            onDismissRequest = { showPermissionDialogState.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showPermissionDialogState.value = false
                    mainCall.launch(Manifest.permission.CAMERA)
                }) {
                    Text(text = getString(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showPermissionDialogState.value = false }) {
                    Text(text = getString(android.R.string.cancel))
                }
            },
            icon = {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    tint = colors.secondButtonAccentColor,
                )
            },
            title = {
                Text(
                    text = "${getString(R.string.applications_permissions_camera)}${getString(R.string.applications_used_for)}",
                    color = colors.textAccentColor,
                )
            },
            text = {
                Text(
                    text = getString(R.string.scan_file_camera_permission_desc),
                    color = colors.textSecondColor,
                )
            },
            shape = RoundedCornerShape(8.dp),
            containerColor = colors.itemViewBackground,
        )
    }

    /** A scan is running (set before the permission check, cleared when the scanner returns or fails to open). */
    internal val scanning get() = showSmsPermissionDialogState

    /** A bind runs (the loading overlay shows and the scan button is disabled). */
    internal var submitting: Boolean
        get() = showCameraPermissionDialogState.value
        set(value) { showCameraPermissionDialogState.value = value }

    /** Activates the licence device a scanned code names for this account. */
    internal suspend fun requestActivation(payload: app.binddevice.ScanPayload.Activation): app.binddevice.BindOperationResult =
        repository.executeBind(true) { markerScope.activate(payload) }

    /** Adds this account as a guardian of the child a scanned code names. */
    internal suspend fun requestBinding(payload: app.binddevice.ScanPayload.Relationship): app.binddevice.BindOperationResult =
        repository.executeBind(false) { markerScope.addRelationship(payload) }

    /** Runs a bind [request] through the page's bind step (app.cyreria.bindDevice); the overlay ends with it. */
    internal suspend fun runBinding(request: suspend () -> app.binddevice.BindOperationResult, text: String, isActivation: Boolean) {
        // runBinding hands the request, this activity, the text and the activation flag to
        // app.cyreria.bindDevice.
        try {
            app.cyreria.bindDevice(request, this, text, isActivation)
        } finally {
            // In a finally block, so the overlay is removed and the scan button re-enabled even
            // when the bind throws or the coroutine is cancelled.
            submitting = false
        }
    }

    /** The camera permission usage dialog is showing, so a permission request is pending. */
    internal val permissionPending get() = showPermissionDialogState

    /**
     * Lets the callback classes request the camera permission again through the same registered
     * launcher.
     */
    internal val cameraPermissionLauncher get() = mainCall

    /** The activation code, the load-failed flag and the loading flag, as loadBindCode sets them. */
    internal var bindCode: String
        get() = scanResultState.value
        set(value) { scanResultState.value = value }
    /**
     * True after a failed code fetch; BindChildAppCard shows the retry button for it.
     */
    internal var loadFailed: Boolean
        get() = isShowQrState.value
        set(value) { isShowQrState.value = value }
    /**
     * Backs the spinner in BindChildAppCard and the re-entry check in loadActivationCode.
     */
    internal var loading: Boolean
        get() = isShowProgressState.value
        set(value) { isShowProgressState.value = value }

    /**
     * Starts the scanner without a permission check; only requestScan checks the permission first.
     */
    internal fun startScan() = launchScanner()

    /**
     * Shares the same download URL that the link row shares.
     */
    internal fun onShareClick() = shareDownloadLink()

    /**
     * With the camera permission already granted the scanner opens at once. Otherwise the usage
     * dialog is shown, and the permission request is only made from its confirm button.
     */
    private fun requestScan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchScanner()
        } else {
            showPermissionDialogState.value = true
        }
    }

    /**
     * Sends the download URL as plain text; the chooser lets the user pick the app, titled with
     * the share-link string.
     */
    private fun shareDownloadLink() {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, AppSystem.getDownloadUrl())
        startActivity(Intent.createChooser(intent, getString(R.string.bind_device_share_link)))
    }

    /**
     * Fetches the activation code in lifecycleScope, so the work is cancelled when the activity is
     * destroyed.
     */
    private fun loadActivationCode() {
        // Prevents overlapping fetches, for example from a double tap on retry: a second call
        // while one is in flight does nothing.
        if (isShowProgressState.value) return
        isShowProgressState.value = true
        // Clearing the failed flag first hides the retry button while the new attempt runs.
        isShowQrState.value = false
        lifecycleScope.launch {
            // Any exception from getActivationCode sets the failed flag and leaves the previous
            // code unchanged; a success replaces the code.
            runCatching { markerScope.getActivationCode() }
                .onSuccess { scanResultState.value = it }
                .onFailure { isShowQrState.value = true }
            // Runs after both outcomes, so the spinner never stays up once the call has ended.
            isShowProgressState.value = false
        }
    }

    /**
     * Opens ScanActivity for a result, which is delivered to composeScanLauncher's ScanCallback.
     */
    internal fun launchScanner() {
        runCatching {
            // launch can throw, for instance ActivityNotFoundException when the scanner activity
            // cannot be started, so the call is wrapped in runCatching.
            composeScanLauncher.launch(Intent(this, ScanActivity::class.java))
        }.onFailure {
            // Clears the scanning flag that was set before the scan began, then tells the user
            // that the scanner could not be opened.
            showSmsPermissionDialogState.value = false
            MKToast.show(getString(R.string.bind_device_scanner_unavailable))
        }
    }

    // ---- the page's parts as the decompiled Java lambdas (app.binddevice) call them, composer passed in ----

    /** Whether the upgrade dialog (the decompiled BindDeviceContentLambda's) shows; its buttons hide it. */
    @JvmField
    val dialogVisible: androidx.compose.runtime.MutableState<Boolean> = mutableStateOf(false)

    /**
     * Renders the whole page body through j1.callComposable with the caller's composer.
     */
    fun screenContent(changed: Int, composer: Any) = j1.callComposable(composer) { BindChildDeviceBody() }

    /**
     * The PageColors overloads turn their colour object into BindDeviceColors before calling the
     * same private composables the page uses.
     */
    fun headerSection(colors: app.binddevice.PageColors, composer: Any, changed: Int) =
        j1.callComposable(composer) { ChildAppHeader(bindDeviceColors(colors)) }

    fun footerSection(colors: app.binddevice.PageColors, composer: Any, changed: Int) =
        j1.callComposable(composer) { DownloadSection(bindDeviceColors(colors)) }

    fun labelRow(changed: Int, composer: Any, text: String, colors: app.binddevice.PageColors) =
        j1.callComposable(composer) { StepText(text, bindDeviceColors(colors), Modifier) }

    fun sectionTitle(changed: Int, composer: Any, text: String, colors: app.binddevice.PageColors) =
        j1.callComposable(composer) { OrDivider(text, bindDeviceColors(colors)) }

    /**
     * Renders the download link row for the link text the caller passes in, with its tap-to-share
     * behaviour.
     */
    fun actionButton(changed: Int, composer: Any, link: String, colors: app.binddevice.PageColors) =
        j1.callComposable(composer) { BindChildDownloadLink(link, bindDeviceColors(colors)) }

    /** Step [number] with its title and content (app.melnelin.ActivityActionDispatcher mode 11). */
    fun renderStepSection(number: Int, title: String, colors: app.binddevice.PageColors, content: Any, composer: Any, changed: Int) =
        j1.callComposable(composer) { StepItem(number, title, bindDeviceColors(colors), j1.DecompiledLambda.content(content)) }

    /** A step's text (app.melnelin.ActivityActionDispatcher default mode). */
    fun renderStepLabel(text: String, colors: app.binddevice.PageColors, modifier: Modifier, composer: Any, changed: Int) =
        j1.callComposable(composer) { StepText(text, bindDeviceColors(colors), modifier) }

    /** A step's number (app.increment.PackageScreenLambda kind 3). */
    fun PageContent(number: Int, colors: app.binddevice.PageColors, composer: Any, changed: Int) =
        j1.callComposable(composer) { StepNumber(number, bindDeviceColors(colors)) }

    // ---- the same parts as the older bind page's lambdas (BindDeviceSlotLambda, BindDeviceStepItems) call them ----

    fun headerSection(state: app.binddevice.BindDeviceState, composer: Any, changed: Int) =
        j1.callComposable(composer) { ChildAppHeader(bindDeviceColors(state)) }

    /**
     * The BindDeviceState overloads render whole sections, using the state's title, description
     * and action colours over the page's theme colours.
     */
    fun installSection(state: app.binddevice.BindDeviceState, composer: Any, changed: Int) =
        j1.callComposable(composer) { InstallChildAppCard(bindDeviceColors(state)) }

    /**
     * Renders the bind card, which reads and changes this activity's state holders just as it does
     * inside the page.
     */
    fun bindSection(state: app.binddevice.BindDeviceState, composer: Any, changed: Int) =
        j1.callComposable(composer) { BindChildAppCard(bindDeviceColors(state)) }

    fun footerSection(state: app.binddevice.BindDeviceState, composer: Any, changed: Int) =
        j1.callComposable(composer) { DownloadSection(bindDeviceColors(state)) }

    fun renderStepSection(number: Int, title: String, state: app.binddevice.BindDeviceState, content: Any, composer: Any, changed: Int) =
        j1.callComposable(composer) { StepItem(number, title, bindDeviceColors(state), j1.DecompiledLambda.content(content)) }

    /** The page's theme colours with the title, description and action colours of [state]. */
    private fun bindDeviceColors(state: app.binddevice.BindDeviceState): BindDeviceColors {
        // Reads a colour attribute from the current theme.
        fun attr(id: Int) = Color(ResUtil.getAttrColor(this, id))
        // Only the title, description and action slots come from state, and each Long goes through
        // the ULong constructor, so it is read as Compose's packed Color value and not as
        // 0xAARRGGBB. The other slots match the page's own theme colours, including the night-mode
        // warning red.
        return BindDeviceColors(
            attr(R.attr.mainBackground), attr(R.attr.itemViewBackground), Color(state.titleColor.toULong()),
            Color(state.descColor.toULong()), attr(R.attr.colorOutline), Color(state.actionColor.toULong()), Color.White,
            attr(R.attr.mainButtonStartColor), attr(R.attr.mainButtonEndColor), attr(R.attr.mainButtonAccentColor),
            Color(if (AppSettingMgr.getInstance().isNighModel) 0xFFF87171 else 0xFFF04438),
        )
    }

    /** The eleven colors of [colors] in declaration order. */
    private fun bindDeviceColors(colors: app.binddevice.PageColors) = with(colors) {
        // Long to ULong to Color takes each value as a packed Compose colour, as in the state
        // overload.
        fun c(value: Long) = Color(value.toULong())
        // The arguments are positional: page, card, primary, secondary, outline, action,
        // actionText, buttonStart, buttonEnd, buttonText and danger fill, in order, the slots the
        // body fills from theme attributes.
        BindDeviceColors(c(page), c(card), c(primary), c(secondary), c(outline), c(action), c(actionText), c(buttonStart), c(buttonEnd), c(buttonText), c(danger))
    }

    companion object {
        /** Opens the bind-device page; from a non-activity context it starts in a new task. */
        @JvmStatic
        fun start(context: android.content.Context) {
            val intent = Intent(context, BindChildDeviceActivity::class.java)
            // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from an application or service
            // context fails on Android; an Activity context keeps the page in the caller's task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
