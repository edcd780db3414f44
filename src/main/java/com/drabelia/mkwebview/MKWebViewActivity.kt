/*
 * Hosts a web-view fragment full screen and offers two static launchers that build a config,
 * serialize it as JSON into the intent's "config" extra, and either start the activity or start it
 * for a result. A callback given to start is kept in a static companion field. initView reads the
 * config back, copies that static callback into an instance field, hands it to the fragment and
 * picks a screen orientation. onActivityResult forwards to the copied callback, and onDestroy
 * clears the static field only while it still holds this instance's callback.
 */
package com.drabelia.mkwebview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import result.ActivityResultHelper
import app.push.util2.PushUtils
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.GlobalLayoutListener
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.KeyboardLayoutState
import com.drabelia.mkwebview.model.MKWebConfig
import com.drabelia.mkwebview.model.OrientationViewModel
import com.drabelia.mkwebview.model.replaceUserParameter
import resources.ResourceUtils
import app.statusbar.StatusBarHelper
import app.result.ResultCallback

open class MKWebViewActivity(layoutId: Int = R.layout.activity_browser) : BaseActivity(layoutId) {
    var config = MKWebConfig()
    private var ownCallBack: MkWebViewManager.MKBrowserCallBack? = null
    companion object {
        /**
         * Shared by all instances and overwritten by each launch, so with two overlapping launches
         * the later callback wins.
         */
        var webActivityCallBack: MkWebViewManager.MKBrowserCallBack? = null

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context?,
            url: String = "",
            back: MkWebViewManager.MKBrowserCallBack? = null,
            builder: (MKWebConfig.() -> Any?)? = null,
        ) {
            val config = MKWebConfig()
            builder?.invoke(config)
            // The builder runs first, so the url argument is used only when the builder left url
            // empty: start(ctx, "a") with a builder that sets "b" opens "b".
            if (config.url.isEmpty()) {
                config.url = url
            }
            if (config.replaceUserParameter) {
                config.url = replaceUserParameter(config.url)
            }

            val intent = Intent(context, MKWebViewActivity::class.java)
            intent.putExtra("config", JsonUtils.toJson(config))
            if (config.useNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Set before startActivity because the new activity's initView reads it.
            webActivityCallBack = back
            context?.startActivity(intent)
        }


        @JvmStatic
        @JvmOverloads
        fun startResult(
            activity: Activity, url: String = "",
            builder: (MKWebConfig.() -> Unit)? = null,
            callback: ResultCallback? = null
        ) {
            val config = MKWebConfig()
            builder?.invoke(config)
            if (config.url.isEmpty()) {
                config.url = url
            }
            if (config.replaceUserParameter) {
                config.url = replaceUserParameter(config.url)
            }
            val intent = Intent(activity, MKWebViewActivity::class.java)
            intent.putExtra("config", JsonUtils.toJson(config))
            if (config.useNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Cleared so this launch does not pick up a callback left by an earlier start call;
            // here the result arrives through ResultCallback instead.
            webActivityCallBack = null
            ActivityResultHelper.from(activity as FragmentActivity)
                .startForResult(intent, callback)
        }
    }


    private val orientationViewModel: OrientationViewModel by lazy {
        ViewModelProvider(this)[OrientationViewModel::class.java]
    }

    private fun isCurrentNightMode(): Boolean {
        val state = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return state == Configuration.UI_MODE_NIGHT_YES
    }

    override fun finish() {
        // Every close, back press included, reports RESULT_OK with an empty intent.
        this.setResult(RESULT_OK, Intent())
        super.finish()
    }

    override fun initView() {
        val resultLayoutState = KeyboardLayoutState()
        resultLayoutState.measured = true
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        resources.getDimensionPixelSize(resourceId)
        // The first child of the content frame is the inflated layout; the cast below requires its
        // params to be FrameLayout.LayoutParams.
        val parent = findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
        resultLayoutState.view = parent
        val listener = GlobalLayoutListener(resultLayoutState, 0)
        parent.viewTreeObserver.addOnGlobalLayoutListener(listener)
        resultLayoutState.layoutParams = parent.layoutParams as FrameLayout.LayoutParams
        intent?.let {
            val jConfig = it.getStringExtra("config")
            val config = JsonUtils.fromJson(MKWebConfig::class.java, jConfig)
            // If the extra is missing or parsing yields null, the default config is kept.
            config?.let {
                this.config = config
            }
        }
        // Kept so onDestroy can tell whether the static field still holds this launch's callback.
        ownCallBack = webActivityCallBack
        val fragment = MKWebViewFragment.newInstance(this.config, webActivityCallBack)
        // When the view model reports rotation support, landscape and portrait are cleared so the
        // chain below resolves to SENSOR.
        if (orientationViewModel.isSupportRotation) {
            config.supportRotation = true
            config.landscape = false
            config.portrait = false
        }
        // Order is landscape, then portrait, then supportRotation, then a size check: real width
        // 2400 against a second display-size element of 1080 gives LANDSCAPE.
        requestedOrientation = if (this.config.landscape)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else if (this.config.portrait)
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else if (this.config.supportRotation)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        else {
            val realWidth = PushUtils.getRealWidth()
            val screenSize = PushUtils.getRealDisplaySize()
            if (realWidth > screenSize[1])
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Skips adding when a fragment of that class is already present, as after the activity is
        // recreated.
        if (findFragment(fragment.javaClass) == null)
            loadRootFragment(R.id.fragment_content, fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ownCallBack?.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        // finish is called even after super, so the OK result is always set.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the status bar colour follows the current night mode and theme
        // colour.
        StatusBarHelper.setStatusBarColor(this,isCurrentNightMode(),
            ResourceUtils.getThemeColor(this, com.yiqicheng.parental.R.attr.mainBackground))
    }

    override fun onDestroy() {
        // A recreation that is not finishing keeps the static callback for the next instance, and
        // a newer launch's callback is left untouched.
        if (isFinishing && webActivityCallBack === ownCallBack) {
            webActivityCallBack = null
        }
        ownCallBack = null
        super.onDestroy()
    }

}
