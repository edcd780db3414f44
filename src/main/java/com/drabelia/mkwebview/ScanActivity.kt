/*
 * Hosts a QR-code scanner screen on top of CaptureActivity. onCreate applies the stored theme
 * before super.onCreate, restricts decoding to QR codes, then sets the status bar and locale and
 * wires the back and album buttons. A picked image reaches parseQRCodeFromUri through
 * handleAlbumResult or onActivityResult. That method copies the image into a cache file, decodes
 * it, and on success returns the text under SCAN_RESULT and finishes. Failures show a toast and
 * leave the scanner open.
 */
package com.drabelia.mkwebview

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.LocaleList
import android.provider.MediaStore
import android.util.Log
import android.view.View
import com.king.zxing.CaptureActivity
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkbase.view.CommonTitleBar
import el.j0_2
import el.t0_2
import androidx.appcompat.app.AppCompatDelegate
import logging.LogRecord
import result.ActivityResultHelper
import app.push.util.PushHelper
import statusbar.StatusBarUtils
import logging.LogFormatter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

/**
 * QR code scan Activity, extending [CaptureActivity].
 *
 * This Activity is responsible for:
 * - applying language and theme settings at startup,
 * - configuring the QR-code-only decode format,
 * - providing a back-navigation title bar,
 * - offering an "Album" button that opens the system picker so the user can
 *   select a QR image and decode it locally,
 * - returning the decoded text via `Intent.putExtra(SCAN_RESULT, …)` with
 *   `setResult(RESULT_OK, intent)` and `finish()`.
 */
class ScanActivity : CaptureActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    /** The camera preview, the viewfinder overlay and the torch button of activity_scan. */
    override fun getPreviewViewId(): Int = com.yiqicheng.parental.R.id.previewView

    override fun getViewfinderViewId(): Int = R.id.viewfinderView

    override fun getFlashlightId(): Int = R.id.ivTorch

    /**
     * Chooses the dark or light activity style; onCreate uses it only when the stored theme
     * setting follows the system.
     */
    fun getThemeId(isDark: Boolean): Int {
        return if (isDark) {
            com.yiqicheng.parental.R.style.ActivityTheme_Dark
        } else {
            com.yiqicheng.parental.R.style.ActivityTheme_Light
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a successful result for REQUEST_CODE_ALBUM that carries a data Uri;
        // anything else is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ALBUM && data != null) {
            val uri = data.data
            if (uri != null) {
                parseQRCodeFromUri(uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // set theme setting
        when {
            // Setting 1 forces night mode off with the light style, setting 2 forces it on with
            // the dark style, and any other value follows the system (-1) and reads the current
            // night bit.
            PushHelper.getThemeSetting() == 1 -> {
                AppCompatDelegate.setDefaultNightMode(1)
                setTheme(com.yiqicheng.parental.R.style.ActivityTheme_Light)
            }
            PushHelper.getThemeSetting() == 2 -> {
                AppCompatDelegate.setDefaultNightMode(2)
                setTheme(com.yiqicheng.parental.R.style.ActivityTheme_Dark)
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(-1)
                val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                val isNight = uiMode == Configuration.UI_MODE_NIGHT_YES
                setTheme(getThemeId(isNight))
            }
        }
        // setTheme has to run before the views are created, which is why all the theme work
        // precedes super.onCreate.
        super.onCreate(savedInstanceState)
        // Only recognize QR codes
        cameraScan.setAnalyzer(com.king.zxing.analyze.QRCodeAnalyzer())

        // set settings
        val themeSetting = PushHelper.getThemeSetting()
        // The status bar flag follows the same choice as the theme: false for forced light, true
        // for forced dark, and otherwise the system night bit.
        val isStatusBarAlpha = when {
            themeSetting == 1 -> false
            themeSetting == 2 -> true
            else -> {
                val m = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                m == Configuration.UI_MODE_NIGHT_YES
            }
        }
        StatusBarUtils.setStatusBar(this, false, false, isStatusBarAlpha, 0)

        val lang = PushHelper.getLanguage()
        if (lang.isNotEmpty()) {
            // The two region tags map to Taiwan and Hong Kong Chinese; any other value becomes a
            // language-only locale, for example "en" gives Locale("en").
            val locale = if ("zh-rTW" == lang) {
                Locale.TAIWAN
            } else if ("zh-rHK" == lang) {
                Locale("zh", "HK")
            } else {
                Locale(lang)
            }

            Locale.setDefault(locale)
            val applyLocale = { configuration: Configuration ->
                configuration.setLocale(locale)
                configuration.setLocales(LocaleList(locale))
            }
            val configuration = resources.configuration
            applyLocale(configuration)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            // The application's resources are updated as well, so strings resolved through the
            // application context use the same locale as this activity.
            AppUtils.getApplication().run {
                val appResources = resources
                val appConfig = appResources.configuration
                applyLocale(appConfig)
                appResources.updateConfiguration(appConfig, appResources.displayMetrics)
            }
        }

        // set settings end

        findViewById<CommonTitleBar>(R.id.common_title).run {
            setOnBackClickListener {
                onBackClick()
            }
        }
        // This only attaches the click listener; the picker opens when ivAlbum is tapped.
        openAlbum()
    }

    /**
     * 点击 返回
     */
    fun onBackClick() {
        finish()
    }

    /**
     * 打开相册
     */
    private fun openAlbum() {
        findViewById<View>(R.id.ivAlbum).setOnClickListener { onAlbumClick() }
    }

    /**
     * 点击相册
     */
    fun onAlbumClick() {
        val sAlbumMimeType = arrayOf("image/*")
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            intent.putExtra(Intent.EXTRA_MIME_TYPES, sAlbumMimeType)

            val chooser = Intent.createChooser(intent, "选择图片")
            // The picker result comes back through this callback to handleAlbumResult instead of
            // through onActivityResult.
            ActivityResultHelper.of(this).startForResult(chooser, { resultCode: Int, data: Intent? ->
                handleAlbumResult(resultCode, data)
            })
        } catch (e: Exception) {
            // If building or launching the chooser throws, the error goes to Logcat and the
            // structured log, and a toast appears instead of the picker.
            val msg = "openAlbum Exception = $e"
            Log.e("ScanActivity", msg)
            j0_2.y(
                LogFormatter.logScope("ScanActivity", "tag", msg, "msg"),
                t0_2.b,
                LogRecord("ERROR", "ScanActivity", msg, null, 8),
                2
            )
            ToastUtils.showToast(0, "打开相册失败")
        }
    }

    fun handleAlbumResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            val uri: Uri? = data.data
            if (uri != null) {
                parseQRCodeFromUri(uri)
            }
        }
    }

    private fun parseQRCodeFromUri(uri: Uri) {
        try {
            // If the resolver returns no stream, the method returns without a toast.
            val inputStream: InputStream = contentResolver.openInputStream(uri) ?: return
            // One fixed cache file name is reused, so each pick overwrites the previous copy
            // before decoding.
            val tempFile = File(cacheDir, "qr_temp.jpg")
            inputStream.use { input ->
                val outputStream = FileOutputStream(tempFile)
                outputStream.use { input.copyTo(it) }
            }
            val result = com.king.zxing.util.CodeUtils.parseQRCode(tempFile.absolutePath)
            // A null or empty decode shows a toast and keeps the scanner running instead of
            // returning a result.
            if (result.isNullOrEmpty()) {
                ToastUtils.showToast(0, "未识别到二维码")
                return
            }

            // Callers read the decoded text from the SCAN_RESULT extra of the RESULT_OK intent.
            val returnIntent = Intent()
            returnIntent.putExtra(SCAN_RESULT, result)
            setResult(RESULT_OK, returnIntent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(0, "解析失败")
        }
    }

    companion object {
        const val SCAN_RESULT: String = "SCAN_RESULT"
        private const val REQUEST_CODE_ALBUM = 0x1001
    }
}
