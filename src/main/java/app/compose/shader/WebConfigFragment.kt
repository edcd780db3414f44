/*
 * Hosts a web view with no navigation bar whose URL is rebuilt from a fixed template. initView
 * serializes the config into the fragment arguments before the base setup runs. It then observes
 * login and dashboard selection changes, and each change calls reloadWebView. reloadWebView
 * re-applies the template to the live config and loads a blank page before the new URL. Failures
 * are logged to Logcat and, off the main thread, through mkLogu.
 */
package app.compose.shader

import android.os.Bundle
import android.util.Log
import app.bootstrap.MkWebBridge
import app.control.LoginMgr
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkwebview.MKWebViewFragment
import com.drabelia.mkwebview.model.MKWebConfig
import com.drabelia.mkwebview.model.replaceUserParameter
import home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WebConfigFragment : MKWebViewFragment(webFragmentCallBack = MkWebBridge) {
    @JvmField
    var loaded = false

    override fun onBackPressedSupport(): Boolean {
        return true
    }

    override fun initView() {
        val webConfig = MKWebConfig()
        webConfig.showNav = false
        configureUrl(webConfig)
        // The config goes into arguments under "config" before super.initView(), so it is present
        // when the base setup runs.
        val b = Bundle().apply {
            putString("config", JsonUtils.toJson(webConfig))
        }
        arguments = b
        super.initView()

        HomeFragment.helper.firstLoadFlag.observe(this) {
        }

        LoginMgr.instance.loginFlag.observe(viewLifecycleOwner) {
            runCatching {
                // loaded is set before reloading, so it stays true even if the reload throws.
                loaded = true
                reloadWebView()
            }.onFailure { th ->
                val tag = "MeFragment"
                val msg = "HomeFragment.swipeRefreshLayoutRefresh.observe Throwable = $th"
                Log.e(tag, msg)
                GlobalScope.launch(Dispatchers.IO) {
                    mkLogu(tag, msg, "ERROR")
                }
            }
        }

        DashboardMgr.instance.selectedDataModelLiveData.observe(viewLifecycleOwner) {
            reloadWebView()
        }
    }

    fun reloadWebView() {
        runCatching {
            // The URL is reset to the raw template on every reload, so parameter replacement runs
            // again on the current config.
            configureUrl(config)

            // Force WebView refresh
            mBridgeWebView.loadUrl("about:blank")
            mBridgeWebView.loadUrl(config.url)
        }.onFailure { th ->
            val tag = "MeFragment"
            val msg = "HomeFragment.swipeRefreshLayoutRefresh.observe Throwable = $th"
            Log.e(tag, msg)
            GlobalScope.launch(Dispatchers.IO) {
                mkLogu(tag, msg, "ERROR")
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun configureUrl(tempconfig: MKWebConfig) {
            // The ${...} placeholders are rewritten only when replaceUserParameter is true;
            // otherwise they stay literal in the URL.
            tempconfig.url = "https://app.example/apply/?language=\${language}&token=\${token}&userid=\${userid}&childrenUserId=\${childrenUserId}&date=\${date}&expiryTimestamp=\${expiryTimestamp}&vipType=\${vipType}"
            if (tempconfig.replaceUserParameter == true) {
                tempconfig.url = tempconfig.url.replaceUserParameter()
            }
        }
    }
}
