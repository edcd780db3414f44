/*
 * Hosts a web page in a fragment. The page's settings come from an MKWebConfig passed as JSON in
 * the arguments, and the page reaches native features through named bridge handlers and one
 * JavaScript interface. initView reads the config and sets up the title bar, then calls
 * initNativeWebView, which wires the clients, settings, download listener and every bridge handler
 * and loads the start URL. Load callbacks share mainFrameLoadError, the error view and the
 * progress controller: once a main-frame error is flagged, onPageFinished neither restores the
 * normal title bar nor finishes the progress. Most handlers forward to the optional
 * webFragmentCallBack and answer the page through OnBridgeCallback. The companion repeats those
 * bodies as static functions that take the fragment as a parameter.
 */
package com.drabelia.mkwebview

import action.SuccessAction
import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.os.SystemClock
import android.provider.MediaStore
import android.support.v4.media.session.f_2
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.bumptech.glide.Glide
import com.github.lzyzsd.jsbridge.IWebView
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.drabelia.mkbase.utils.FileUtils
import com.drabelia.mkbase.utils.GsonUtils
import com.drabelia.mkbase.utils.SaveImageTarget as ImageSaveTarget
import com.drabelia.mkbase.utils.ThrottleUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkbase.utils.Utils
import com.drabelia.mkbase.view.CommonTitleBar
import com.drabelia.mkwebview.bridge.SafeBridgeHelper
import com.drabelia.mkwebview.model.MKWebConfig
import com.drabelia.mkwebview.model.OrientationViewModel
import com.drabelia.mkwebview.model.SaveDataModel
import com.drabelia.mkwebview.model.ShareModel
import com.drabelia.mkwebview.moreview.MorePopBean
import com.drabelia.mkwebview.moreview.MorePopupView
import com.drabelia.mkwebview.utils.WebLoadingProgressController
import com.drabelia.mkwebview.utils.WebUrlOverrideHandler
import com.drabelia.mkwebview.view.AlertReqPermissionView
import dialog.DialogHelper
import ext.string
import ext.stringRes
import ext.themeColor
import gallery.GalleryUtils
import grant.PermissionChecker
import grant.PermissionLists
import host.TipManager
import com.drabelia.mkbase.utils.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.LogWriter
import permission.requestAppPermissions
import result.ActivityResultHelper
import screen.ScreenUtils
import stack.ActivityStack
import storage.KVStore
import task.LaunchTask
import tip.PermissionTipView
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URI
import java.net.URLDecoder
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import com.yiqicheng.parental.R as AppR

/*******************************************************<pre>
 *
 * Module : 网页通用 处理
 *
 </pre> *******************************************************/
open class MKWebViewFragment(
    layoutId: Int = R.layout.fragment_mkwebview,
    val webFragmentCallBack: MkWebViewManager.MKBrowserCallBack? = null
) : BaseFragment(layoutId), MorePopupView.OnPopItemClickListener {

    // region 常量定义
    /*******************************************************
     * *****************************************************Constants[常量定义]*****************************************************
     */
    companion object {
        private const val TAG = "MKWebViewFragment"
        /**
         * Bundle key that newInstance writes the config JSON under and initView reads it back
         * from, so both sides must use this one constant.
         */
        const val mk_web_config_key = "config"

        /** The SSL warning's "continue": remembers the host, clears the load error and proceeds. */
        fun proceedSslError(host: String, error: SslError?, fragment: MKWebViewFragment, handler: SslErrorHandler) = with(fragment) {
            // Runs with the fragment as receiver, so acceptedSslErrorHosts, mainFrameLoadError and
            // resetWebErrorMessage are the fragment's own private members.
            writeLog("INFO", "user chose to ignore SSL error and continue host=$host url=${error?.url}")
            // An empty host is never remembered. handleSslError skips its prompt only for a
            // non-empty host found in acceptedSslErrorHosts, so a URL whose host could not be read
            // triggers the prompt again on every SSL error.
            if (host.isNotEmpty()) {
                acceptedSslErrorHosts.add(host)
            }
            // onReceivedSslError set the error flag and showed the error view before asking the
            // user. Both are undone here before proceeding, so the following onPageFinished treats
            // the page as a normal load and restores the title bar and progress.
            mainFrameLoadError = false
            resetWebErrorMessage()
            handler.proceed()
        }

        @JvmStatic
        fun newInstance(config: MKWebConfig, back: MkWebViewManager.MKBrowserCallBack?): MKWebViewFragment {
            // The config travels as a JSON string in the arguments bundle. The callback is passed
            // only to the constructor and is not part of the bundle.
            val bundle = Bundle()
            bundle.putString(mk_web_config_key, GsonUtils.toJson(config))
            val fragment = MKWebViewFragment(webFragmentCallBack = back)
            fragment.arguments = bundle
            return fragment
        }

        // The bodies of the bridge handlers, clicks and callbacks below, under the names the Java
        // handler classes call (FragmentJsHandler, FragmentWebHandler, SimpleBridgeHandler,
        // FragmentClickListener, FragmentSupplier, GeolocationPermissionAction, ActivityResultHandler,
        // WebConfigInvoker, app.login.LongClickHandler, app.melnelin.ConditionalInvokeAction). Each
        // does what the matching handler set up in initView / initNativeWebView does.

        /** "setLocalFile": saves the value of the SaveDataModel in [data] under its key. */
        @JvmStatic
        fun handleSaveDataBridge(data: String?, function: OnBridgeCallback?) {
            // When data is null or GsonUtils returns no model, nothing is stored. This handler
            // never answers the page's callback, whatever the outcome.
            val model = if (data != null) GsonUtils.fromJson(SaveDataModel::class.java, data) else null
            if (model != null) {
                val key = model.key
                // KVStore.put takes the value first and the key second. getLocalFile reads it back
                // by passing the same key as the second argument of KVStore.get.
                KVStore.put(model.value, key)
            }
        }

        /** "getAliyunPushService": answers {"deviceId": the push device id}. */
        @JvmStatic
        fun handleGetDeviceIdBridge(data: String?, function: OnBridgeCallback?) {
            val map: MutableMap<String, String> = LinkedHashMap()
            // The device id is read from the push service at call time. The one-entry map is
            // serialised by GsonUtils, so the page receives a JSON object string rather than the
            // bare id.
            map["deviceId"] = PushServiceFactory.getCloudPushService().deviceId
            function?.onCallBack(GsonUtils.toJson(map))
        }

        /** "getLocalFile": answers the value saved under the key [data]. */
        @JvmStatic
        fun handleGetTitleBridge(data: String?, function: OnBridgeCallback?) {
            if (data != null && function != null) {
                // The page gets no answer when either the key or the callback is null. The stored
                // value is fetched with an empty string as the first argument and cast to String.
                function.onCallBack(KVStore.get("", data) as String)
            }
        }

        /** The scanner's result: its SCAN_RESULT text goes back to the page. */
        @JvmStatic
        fun handleScanResult(function: OnBridgeCallback?, resultCode: Int, result: Intent?) {
            // The callback is asserted non-null. resultCode is not examined, so a result Intent
            // without the extra, or no Intent at all, sends null to the page.
            function!!.onCallBack(result?.getStringExtra(ScanActivity.SCAN_RESULT))
        }

        /** Runtime permissions granted: hides the permission tips and runs [action]. */
        @JvmStatic
        fun invokeCallback(action: () -> Unit): Any {
            // Hides the tips before running the action, the same order that
            // requestRuntimePermissions follows in its granted branch. Unit is returned as Any.
            TipManager.hideAll()
            action()
            return Unit
        }

        /** Runtime permissions denied: hides the permission tips, shows [message] and runs [onDenied]. */
        @JvmStatic
        fun handleCameraPermissionDenied(message: String, onDenied: () -> Unit, denied: Int?): Any {
            // Same order as the denied branch of requestRuntimePermissions: the tips are hidden,
            // then the toast is shown, then onDenied runs. The denied argument is not read.
            TipManager.hideAll()
            ToastUtils.showShort(message)
            onDenied()
            return Unit
        }

        @JvmStatic
        fun grantGeolocationPermission(callback: GeolocationPermissions.Callback?, origin: String?): Any {
            // GeolocationPermissions.Callback.invoke takes origin, allow and retain. Passing false
            // for retain means the WebView does not keep this grant for later requests from the
            // origin.
            callback?.invoke(origin, true, false)
            return Unit
        }

        @JvmStatic
        fun denyGeolocationPermission(callback: GeolocationPermissions.Callback?, origin: String?): Any {
            // Denies the request for this one prompt only, because retain is false, so the same
            // origin can ask again on its next geolocation call.
            callback?.invoke(origin, false, false)
            return Unit
        }

        /** Confirmed "close the page?" dialog. */
        @JvmStatic
        fun handleBackPressedClose(fragment: MKWebViewFragment): Any {
            // Goes through closeView, so webFragmentCallBack.onBackFinish runs before the fragment
            // is popped or the activity is finished.
            fragment.closeView()
            return Unit
        }

        /**
         * Exposes the private progress bar field. It stays null until initNativeWebView has looked
         * it up, and also when the layout has no such view.
         */
        @JvmStatic
        fun getWebLoadingProgress(fragment: MKWebViewFragment): ProgressBar? = fragment.webLoadingProgress

        /** Long press on the web view: consumed (true) unless the page supports long clicks. */
        @JvmStatic
        fun handleLongClickDisabled(fragment: MKWebViewFragment, view: View?): Boolean = !fragment.config.supportLongClick

        /**
         * Same path as the error view's retry button. It loads config.url again, not the URL of
         * the page that failed.
         */
        @JvmStatic
        fun handleRetryClick(fragment: MKWebViewFragment, view: View?) = fragment.retryLoadWebPage()

        /**
         * Routes through onBackPressedSupport, so web history, the close confirmation and
         * closeView are tried in that order.
         */
        @JvmStatic
        fun handleBackPressedClick(fragment: MKWebViewFragment, view: View?) {
            fragment.onBackPressedSupport()
        }

        /**
         * Closes without the confirmation dialog that onBackPressedSupport shows when
         * config.finishAlter is set.
         */
        @JvmStatic
        fun handleErrorRetryClose(fragment: MKWebViewFragment, view: View?) = fragment.closeView()

        /**
         * Opens the same "更多" popup as the title bar's right text, including its filtering by
         * config ids and web history.
         */
        @JvmStatic
        fun handleMoreClick(fragment: MKWebViewFragment, view: View?) = fragment.onMoreClick()

        /**
         * The page is answered "1" when the notification permission is granted and "0" when it is
         * denied. The data argument is ignored.
         */
        @JvmStatic
        fun handleNotificationPermissionBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleNotificationPermission(function)

        /**
         * The login data and the hosting activity go to the callback. The page is answered only
         * when the returned string is non-empty.
         */
        @JvmStatic
        fun handleLoginSuccessBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleLoginSuccess(data, function)

        /**
         * Same rule as login success: a null or empty result from onLogout leaves the page's
         * callback uncalled.
         */
        @JvmStatic
        fun handleLogoutBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleLogout(data, function)

        /**
         * Answers whatever onGetLoginInfo returns, including null when webFragmentCallBack is
         * absent.
         */
        @JvmStatic
        fun handleGetLoginInfoBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleGetLoginInfo(function)

        /**
         * Same shape as the login info handler: the callback result is passed through unchanged,
         * null included.
         */
        @JvmStatic
        fun handleGetUserInfoBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleGetUserInfo(function)

        /** "onGetBindInfo": answers the bind info (the check made before login-dependent pages). */
        @JvmStatic
        fun handleLoginPrecheckBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleGetBindInfo(function)

        /**
         * The data is passed through to onUserInfoChange, and its return value, null included,
         * goes back to the page.
         */
        @JvmStatic
        fun handleUserInfoChangeBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleUserInfoChange(data, function)

        /**
         * Passes the bind change data through and answers the page with the callback's return
         * value.
         */
        @JvmStatic
        fun handleBindChangeBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleBindChange(data, function)

        /**
         * Passes the selected-bind data through and returns the callback's result to the page.
         */
        @JvmStatic
        fun handleSelectedBindChangeBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleSelectedBindChange(data, function)

        /**
         * Forwards data and callback unchanged. When webFragmentCallBack is null, the page's
         * callback is never called.
         */
        @JvmStatic
        fun handleCommandBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.onCommand(data, function)
        }

        /**
         * Same forwarding as onCommand, to the hub variant of the callback.
         */
        @JvmStatic
        fun handleHubCommandBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.onHubCommand(data, function)
        }

        /**
         * Forwards data and callback unchanged. Any answer to the page is left to
         * webFragmentCallBack.
         */
        @JvmStatic
        fun handleSetSettingBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.onSetSetting(data, function)
        }

        /**
         * Answers an empty string whether or not webFragmentCallBack exists, so the page always
         * gets a reply.
         */
        @JvmStatic
        fun handlePermissionSettingBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.onPermissionSetting()
            function?.onCallBack("")
        }

        /**
         * Always answers an empty string after the call, even when webFragmentCallBack is null and
         * nothing was opened.
         */
        @JvmStatic
        fun handleOpenActivityBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.openActivity(fragment._mActivity, data)
            function?.onCallBack("")
        }

        /**
         * The callback can answer only when both it and the bridge callback exist. Otherwise the
         * page receives the fixed restart message, or nothing if its own callback is null.
         */
        @JvmStatic
        fun handleUpdateUserConfigBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            val callBack = fragment.webFragmentCallBack
            if (callBack != null && function != null) {
                callBack.updateUserConfig(fragment._mActivity, data, function)
            } else {
                function?.onCallBack("应用异常请重启。")
            }
        }

        /**
         * Null or empty data short-circuits to an empty answer, and onGetUserLocationInfo is not
         * called.
         */
        @JvmStatic
        fun handleGetUserLocationBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            if (data != null && data.isNotEmpty()) {
                function?.onCallBack(fragment.webFragmentCallBack?.onGetUserLocationInfo(data))
            } else {
                function?.onCallBack("")
            }
        }

        /**
         * Null data becomes an empty string before the lookup. The page then gets the callback's
         * result, or null when there is no callback.
         */
        @JvmStatic
        fun handleGetUserConfigBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            function?.onCallBack(fragment.webFragmentCallBack?.onGetUserConfig(data ?: ""))
        }

        /**
         * Same null-to-empty rule as onGetUserConfig, applied to the device state query.
         */
        @JvmStatic
        fun handleGetDeviceStateBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            function?.onCallBack(fragment.webFragmentCallBack?.onGetDeviceState(data ?: ""))
        }

        /**
         * Passes the hosting activity and answers the page with whatever onChangeNewVersion
         * returns.
         */
        @JvmStatic
        fun handleChangeNewVersionBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            function?.onCallBack(fragment.webFragmentCallBack?.onChangeNewVersion(fragment._mActivity))
        }

        /**
         * Hands the bridge callback on to onCheckSecurity, which is then responsible for any
         * answer.
         */
        @JvmStatic
        fun handleCheckSecurityBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.onCheckSecurity(fragment._mActivity, data, function)
        }

        /**
         * Null data is logged as an empty string. No answer is sent to the page.
         */
        @JvmStatic
        fun handleLogBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.log(data ?: "")
        }

        /** "back": closes the page. */
        @JvmStatic
        fun handleCloseViewBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.closeView()

        /**
         * Same as the log handler but through uselog. Null becomes an empty string.
         */
        @JvmStatic
        fun handleUseLogBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.uselog(data ?: "")
        }

        /**
         * Forwards an event string, with null turned into an empty string. The page is not
         * answered.
         */
        @JvmStatic
        fun handleLogEventBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.logEvent(data ?: "")
        }

        /**
         * Passes the activity and the raw data, which may be null, to onDataLoadFinish.
         */
        @JvmStatic
        fun handleDataLoadFinishBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.onDataLoadFinish(fragment._mActivity, data)
        }

        /**
         * The in-app payment call gets the activity, the data with null turned into an empty
         * string, and the page's callback for its answer.
         */
        @JvmStatic
        fun handleGooglePayBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.googlePayInApp(fragment._mActivity, data ?: "", function)
        }

        /**
         * Same argument shape as the payment call. The callback is handed on for the price answer.
         */
        @JvmStatic
        fun handleGetLocalPriceBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.getLocalPrice(fragment._mActivity, data ?: "", function)
        }

        /** "sharedLinks": shares the ShareModel in [data]. */
        @JvmStatic
        fun handleShareBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleSharedLinks(data)

        /**
         * The page's callback is not passed on, so this bridge call never receives an answer.
         */
        @JvmStatic
        fun handleOneClickLoginBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.oneClickLogin(fragment._mActivity, data)
        }

        /**
         * Forwards the raw data with the activity. No answer is sent to the page.
         */
        @JvmStatic
        fun handleOpenThirdApplicationBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.openThirdApplication(fragment._mActivity, data)
        }

        /**
         * The page's callback is handed to openUrlInBrowser, which is then responsible for
         * replying.
         */
        @JvmStatic
        fun handleOpenUrlInBrowserBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.openUrlInBrowser(fragment._mActivity, data, function)
        }

        /**
         * Activity, data and callback go unchanged to refreshDesktopComponentData.
         */
        @JvmStatic
        fun handleRefreshDesktopBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.refreshDesktopComponentData(fragment._mActivity, data, function)
        }

        /**
         * Only the activity and the data are forwarded. The page's callback is dropped.
         */
        @JvmStatic
        fun handleOpenSupportChatBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.openSupportChat(fragment._mActivity, data)
        }

        /**
         * Null data is ignored, and handleOrientation ignores any value other than its three known
         * strings.
         */
        @JvmStatic
        fun handleOrientationBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            data?.let { fragment.handleOrientation(it) }
        }

        /**
         * File selection and its reply are left entirely to selectAppFile.
         */
        @JvmStatic
        fun handleSelectAppFileBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            fragment.webFragmentCallBack?.selectAppFile(fragment._mActivity, data, function)
        }

        /** "scan": asks for the camera permission, then scans a code and answers its text. */
        @JvmStatic
        fun handleCameraPermissionBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleScan(function)

        /** "downLoadFile": saves the picture at the "url" of [data] to the gallery. */
        @JvmStatic
        fun handleSavePicBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) {
            // GsonUtils.toMap turns the JSON into a map, and an empty map shows the toast instead
            // of saving. Only the "url" entry is read, and savePic does nothing for a null value
            // or one that does not start with "http".
            val map = GsonUtils.toMap(data)
            if (map.isNotEmpty()) {
                fragment.savePic(map["url"] as String?)
            } else {
                ToastUtils.show(0, "保存图片数据异常")
            }
        }

        /**
         * Decodes a base64 image from the "imageData" entry and answers the page with a status
         * message.
         */
        @JvmStatic
        fun handleSaveImageBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleSaveImage(data, function)

        /**
         * Sharing and the reply are delegated to onAppShareMessage.
         */
        @JvmStatic
        fun handleAppShareMessageBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleAppShareMessage(data, function)

        /**
         * The page's callback is not answered by this path.
         */
        @JvmStatic
        fun handlePushFromJsonBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handlePushFromJson(data, function)

        /**
         * The callback argument is dropped, and checkUpdate receives only the activity and the
         * data.
         */
        @JvmStatic
        fun handleCheckUpdateBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleCheckUpdate(data)

        /**
         * Nothing happens when the page passed no callback, because handleGetDeviceInfo requires
         * one.
         */
        @JvmStatic
        fun handleGetDeviceInfoBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleGetDeviceInfo(data, function)

        /**
         * Same rule as device info: the request is dropped when the callback is null.
         */
        @JvmStatic
        fun handleGetAppInfoBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleGetAppInfo(data, function)

        /**
         * Answers the string "true" or "false", never a boolean or null, provided the page sent a
         * callback.
         */
        @JvmStatic
        fun handleWechatLoginBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleWechatLogin(function)

        /**
         * Always shows the install toast and answers "true", whatever the data.
         */
        @JvmStatic
        fun handleStartChildBridge(fragment: MKWebViewFragment, data: String?, function: OnBridgeCallback?) =
            fragment.handleStartChild(data, function)
    }
    // endregion 常量定义

    // region Fields [成员变量]
    /*******************************************************
     * *****************************************************Fields[成员变量]*****************************************************
     */
    lateinit var mBridgeWebView: WebView
    /**
     * Assigned in initNativeWebView. onPause, onResume and onPageFinished call it, so they rely on
     * initView having run first.
     */
    lateinit var bridgeHelper: SafeBridgeHelper

    /**
     * Set in initView from the layout. It may be null, so every use goes through a safe call.
     */
    private var commonTitleBar: CommonTitleBar? = null
    /**
     * Set by setWebViewListener in initNativeWebView. When it is null, the chrome client falls
     * back to the default file chooser and skips the progress notification.
     */
    private var mWebViewListener: OnWebViewListener? = null
    /**
     * The full-screen view from onShowCustomView, attached to the decor view. While it is
     * non-null, showCustomView turns down any further view.
     */
    private var customView: View? = null
    /**
     * Callback received with the current custom view. It is stored by showCustomView.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Error layout that is shown for a non-null message and hidden by resetWebErrorMessage.
     */
    private var webErrorView: View? = null
    /**
     * Text view inside webErrorView. Its text is the page_error_detail string formatted with the
     * error message.
     */
    private var tvWebErrorMessage: TextView? = null
    /**
     * Progress bar that the controller reads lazily through the lambda below.
     */
    private var webLoadingProgress: ProgressBar? = null
    /**
     * Set by main-frame network errors, HTTP errors of 400 and above, SSL errors and the legacy
     * error callback. It is cleared by onPageStarted, retryLoadWebPage and both SSL proceed paths.
     * onPageFinished reads it to decide between the normal and error title handling.
     */
    private var mainFrameLoadError: Boolean = false

    /**
     * Scoped to the hosting activity, so the value is shared with that activity and its other
     * fragments. handleOrientation writes supportRotation into it.
     */
    private val orientationViewModel by activityViewModels<OrientationViewModel>()

    /**
     * Becomes a NativeWebViewBrowserListener in initNativeWebView. It is handed to the callback
     * under config.url and removed in onDestroyView under the same URL.
     */
    var listener: MkWebViewManager.MKBrowserListener? = null
    /**
     * The lambda returns the current field value on each call. The controller therefore sees the
     * bar once initNativeWebView has found it, and null before that.
     */
    private val webProgressController = WebLoadingProgressController {
        webLoadingProgress
    }
    /**
     * Replaced by the parsed arguments in initView. handleOrientation later mutates portrait and
     * landscape, and hideCustomView reads those values.
     */
    var config: MKWebConfig = MKWebConfig()
    /**
     * Hosts the user chose to continue on despite an SSL error. The set lives only as long as this
     * fragment instance and is not saved in any bundle.
     */
    private val acceptedSslErrorHosts = mutableSetOf<String>()
    // endregion Fields [成员变量]

    // region Lifecycle / Binding [生命周期与数据绑定]
    /*******************************************************
     * *****************************************************Lifecycle / Binding[生命周期与数据绑定]*****************************************************
     */
    override fun initView() {
        // Replaces the process-wide StrictMode VM policy with the one built from this new builder.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

        // Missing arguments, or a string that GsonUtils cannot map, leave the default MKWebConfig
        // in place, so the URL and all flags fall back to its defaults.
        arguments?.let {
            val data = GsonUtils.fromJson(MKWebConfig::class.java, it.getString(mk_web_config_key))
            if (data != null) {
                config = data
            }
        }

        // The back button goes through onBackPressedSupport, so web history and the close
        // confirmation apply, while the close button calls closeView directly.
        val bar = findViewById<CommonTitleBar>(R.id.common_title)
        commonTitleBar = bar
        bar?.apply {
            visibility = if (config.showNav) View.VISIBLE else View.GONE
            setRightText("更多")
            setRightTextVisible(config.showWebViewTool)
            setTitle(config.title)
            setOnBackClickListener {
                onBackPressedSupport()
            }
            setOnCloseClickListener {
                closeView()
            }
            setOnRightTextClickListener {
                onMoreClick()
            }
        }
        // Must run after config is assigned above, because the web view setup reads the URL,
        // long-click, download, title and user agent values from it.
        initNativeWebView(config.url)
    }

    override fun onDestroyView() {
        // Unregisters the same listener instance that initNativeWebView registered, keyed by the
        // same config.url.
        listener?.let { webFragmentCallBack?.onRemoveListener(it, config.url) }
        // Stops the load and detaches this fragment's clients before destroy, so any callback
        // still delivered goes to a plain WebViewClient rather than to code that touches these
        // views.
        try {
            cancelLoadingProgress()
            mBridgeWebView.apply {
                stopLoading()
                webChromeClient = null
                webViewClient = WebViewClient()
                destroy()
            }
        } catch (e: Throwable) {
            val msg = "destroy webview error=$e"
            Log.e(TAG, msg)
            writeLog("ERROR", msg)
        }
        super.onDestroyView()
    }

    /**
     * “更多”按钮点击事件
     */
    private fun onMoreClick() {
        // The special row holds only index 51. It is kept when config.containsIds(51) is true.
        val morePopBeans = arrayListOf(
            MorePopBean(51, "更多", "mkweb_icon_more")
        )
        val spBeans = morePopBeans.filter {
            config.containsIds(it.index)
        }
        val morePopBeans2 = arrayListOf(
            MorePopBean(1, "刷新", "mkweb_icon_refresh"),
            MorePopBean(2, "清空缓存刷新", "mkweb_icon_cleanrefresh"),
            MorePopBean(3, "复制链接", "mkweb_icon_copy"),
            MorePopBean(4, "在浏览器中打开", "mkweb_icon_browser"),
            MorePopBean(5, "返回上一网页", "mkweb_icon_back"),
            MorePopBean(6, "显示下一网页", "mkweb_icon_forward"),
            MorePopBean(7, "返回首页", "mkweb_icon_home"),
            MorePopBean(8, "关闭", "mkweb_icon_close_b"),
            MorePopBean(9, "打开Chrome调试功能", "mkweb_icon_chrome"),
        )

        // Items 5 and 7 also need back history and item 6 needs forward history, while other
        // indexes need only be listed in the config. Example: with ids 1, 5 and 6 enabled on a
        // page with no history either way, only 刷新 is shown.
        val itemPopBeans = morePopBeans2.filter {
            config.containsIds(it.index) &&
                    ((it.index == 5 && mBridgeWebView.canGoBack()) ||
                            (it.index == 6 && mBridgeWebView.canGoForward()) ||
                            (it.index == 7 && mBridgeWebView.canGoBack()) ||
                            (it.index != 5 && it.index != 6 && it.index != 7))
        }
        // The caption names the domain from getDomainName. It is empty when hiddenWebViewToolTitle
        // is set, or when the current URL has no dotted host.
        val linkTip = if (config.hiddenWebViewToolTitle) "" else "网页由 ${getDomainName(mBridgeWebView.url)} 提供"
        MorePopupView.show(context, this, linkTip, spBeans.toMutableList(), itemPopBeans.toMutableList())
    }

    override fun onItemClickMore(index: Int) {
        when (index) {
            1 -> {
                // Starts the progress before reloading, as every load started from this fragment
                // does.
                reloadWithProgress()
            }

            2 -> {
                // The IO block of this task is empty. The work is in onSuccess, which clears the
                // cache, blanks the page and then loads config.url with progress.
                val task = LaunchTask(LaunchTask.scope, Dispatchers.IO) {
                }
                task.onSuccess = SuccessAction { _, _ ->
                    mBridgeWebView.apply {
                        clearCache(true)
                        loadUrl("about:blank")
                    }
                    loadUrlWithProgress(this@MKWebViewFragment.config.url)
                }
            }

            3 -> {
                // A null clipboard service skips the copy, but the "copied" toast is still shown.
                val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clipData = ClipData.newPlainText(null, mBridgeWebView.url)
                cmb?.setPrimaryClip(clipData)
                ToastUtils.show(0, "链接已复制")
            }

            4 -> {
                try {
                    // Opens the current URL in an external app. Any exception, such as no app able
                    // to handle it, shows the "not supported" toast instead.
                    val uri = Uri.parse(mBridgeWebView.url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    _mActivity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show(0, "不支持打开")
                }
            }

            5 -> {
                // Offered only while canGoBack was true when the popup was built.
                mBridgeWebView.goBack()
            }

            6 -> {
                // Offered only while canGoForward was true when the popup was built.
                mBridgeWebView.goForward()
            }

            7 -> {
                // Loads the configured start URL as a new navigation. The existing back history
                // stays in place.
                loadUrlWithProgress(this.config.url)
            }

            8 -> {
                closeView()
            }

            9 -> {
                // setWebContentsDebuggingEnabled is static, so debugging is switched on for every
                // WebView in the process, not only this one.
                WebView.setWebContentsDebuggingEnabled(true)
                ToastUtils.show(0, "调试已开启")
            }
        }
    }

    private fun closeView() {
        // The callback runs first. supportDelegate.j then chooses between popping this fragment
        // and finishing the hosting activity.
        webFragmentCallBack?.onBackFinish(_mActivity, config.url)
        if (supportDelegate.j) {
            pop()
        } else {
            this@MKWebViewFragment._mActivity.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends "onPause" to the page with an empty payload and ignores any reply. This depends on
        // bridgeHelper having been set in initNativeWebView.
        bridgeHelper.callHandler("onPause", "") { }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause by sending "onResume" to the page with an empty response handler.
        bridgeHelper.callHandler("onResume", "") { }
    }

    override fun onBackPressedSupport(): Boolean {
        // The order matters: web history is used first unless backAlwaysClose is set, then the
        // confirmation dialog when finishAlter is set, else closeView. It always returns true, so
        // the back press counts as handled in every branch.
        when {
            !config.backAlwaysClose && mBridgeWebView.canGoBack() -> {
                mBridgeWebView.goBack()
            }

            config.finishAlter -> {
                // No dialog appears when the fragment has no context, and in that case the back
                // press does nothing.
                val context = context
                val okText = stringRes(AppR.string.xpopup_ok)
                if (context != null) {
                    DialogHelper.showConfirm(context, null, "是否关闭页面", okText, null, null, {
                        this@MKWebViewFragment.closeView()
                    })
                }
            }

            else -> {
                closeView()
            }
        }
        return true
    }
    // endregion Lifecycle / Binding [生命周期与数据绑定]

    // region UI [界面交互]
    /*******************************************************
     * *****************************************************UI[界面交互]*****************************************************
     */
    /**
     * onWebChromeClient 初始化
     *
     * @return
     */
    private fun getWebViewChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // The listener installed in initNativeWebView always returns true after opening
                // the chooser. Without a listener, the default WebChromeClient handling applies.
                return mWebViewListener?.onFileChoose(
                    fileChooserParams.acceptTypes,
                    filePathCallback) ?: super.onShowFileChooser(
                    webView,
                    filePathCallback,
                    fileChooserParams)
            }

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Only logs the alert's URL. The dialog itself is left to the default
                // implementation.
                writeLog("INFO", "onJsAlert:$url")
                return super.onJsAlert(view, url, message, result)
            }

            override fun onReceivedTitle(
                view: WebView?,
                title: String?
            ) {
                super.onReceivedTitle(view, title)
                // The title bar follows the page title only when showWebTitle is set. A null title
                // falls back to config.title.
                if (config.showWebTitle) {
                    commonTitleBar?.setTitle(title ?: config.title)
                }
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                handleWebPermissionRequest(request)
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                handleGeolocationPermissionRequest(origin, callback)
            }

            override fun onProgressChanged(
                view: WebView,
                newProgress: Int
            ) {
                super.onProgressChanged(view, newProgress)
                // The listener's onProgress defaults to a no-op, so only listeners that override
                // it see these values.
                mWebViewListener?.onProgress(view, newProgress)
                updateLoadingProgress(newProgress)
                // Recomputes the close button on every progress tick from 1 upward, so it tracks
                // history as soon as a navigation starts reporting progress.
                if (newProgress >= 1) {
                    onPageChanged()
                }
            }

            override fun onHideCustomView() {
                hideCustomView()
            }

            override fun onShowCustomView(
                view: View,
                callback: CustomViewCallback
            ) {
                showCustomView(view, callback)
            }
        }
    }

    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // A second view while one is showing, or a view that already has a parent, is turned down
        // at once through onCustomViewHidden.
        if (customView != null || view.parent != null) {
            callback.onCustomViewHidden()
            return
        }
        // Unlocks orientation while the full-screen view is showing. hideCustomView later picks
        // the orientation again from config.
        _mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // The decor view is cast to FrameLayout. The -1, -1 layout params mean MATCH_PARENT in
        // both directions.
        val decorView = _mActivity.window.decorView
        (decorView as FrameLayout).addView(
            view,
            FrameLayout.LayoutParams(-1, -1)
        )
        customView = view
        customViewCallback = callback
    }

    private fun handleWebPermissionRequest(request: PermissionRequest?) {
        if (request == null) {
            return
        }

        // Audio capture maps to RECORD_AUDIO and video capture to CAMERA. Any other resource
        // denies the whole request, through a non-local return out of forEach. Example: audio plus
        // MIDI is denied even though audio alone would be supported.
        val resources = request.resources ?: emptyArray()
        val androidPermissions = mutableListOf<String>()
        val webPermissions = mutableListOf<String>()

        resources.forEach { resource ->
            when (resource) {
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    androidPermissions.add(Manifest.permission.RECORD_AUDIO)
                    webPermissions.add(resource)
                }

                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    androidPermissions.add(Manifest.permission.CAMERA)
                    webPermissions.add(resource)
                }

                else -> {
                    request.deny()
                    ToastUtils.showShort(string(R.string.mkwebview_permission_web_unsupported))
                    return
                }
            }
        }

        // The tip title is taken from the list before removing duplicates, which only affects
        // contains checks. The grant returns the web resource names, not the Android permissions.
        requestRuntimePermissions(
            permissions = androidPermissions.distinct(),
            unsupportedMessage = string(R.string.mkwebview_permission_web_unsupported),
            deniedMessage = string(R.string.mkwebview_permission_web_denied),
            tipTitle = webPermissionTipTitle(androidPermissions),
            tipContent = string(R.string.mkwebview_permission_web_tip_content),
            onGranted = {
                request.grant(webPermissions.distinct().toTypedArray())
            },
            onDenied = {
                request.deny()
            }
        )
    }

    private fun webPermissionTipTitle(permissions: List<String>): String {
        val hasAudio = permissions.contains(Manifest.permission.RECORD_AUDIO)
        val hasCamera = permissions.contains(Manifest.permission.CAMERA)

        // Example: a request for both audio and video yields the combined camera and audio title.
        // An empty list yields the generic title, but the empty case is turned away by
        // requestRuntimePermissions before any tip shows.
        return when {
            hasAudio && hasCamera -> string(R.string.mkwebview_permission_camera_audio_tip_title)
            hasAudio -> string(R.string.mkwebview_permission_audio_tip_title)
            hasCamera -> string(R.string.mkwebview_permission_camera_tip_title)
            else -> string(R.string.mkwebview_permission_generic_tip_title)
        }
    }

    private fun handleGeolocationPermissionRequest(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // Both location permissions are requested together, so a manifest lacking either one
        // denies the page without a prompt.
        requestRuntimePermissions(
            permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            unsupportedMessage = string(R.string.mkwebview_permission_location_unsupported),
            deniedMessage = string(R.string.mkwebview_permission_location_denied),
            tipTitle = string(R.string.mkwebview_permission_location_tip_title),
            tipContent = string(R.string.mkwebview_permission_location_tip_content),
            onGranted = {
                callback?.invoke(origin, true, false)
            },
            onDenied = {
                callback?.invoke(origin, false, false)
            }
        )
    }

    private fun hideCustomView() {
        // Does nothing when no custom view is showing, so repeated hide calls are harmless.
        customView ?: return
        // Priority is landscape, then portrait, then sensor rotation, then the current screen
        // shape. Example: with none of the flags set and a width not greater than the second value
        // of getScreenSize, the screen locks to portrait.
        _mActivity.requestedOrientation =
            if (config.landscape) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (config.portrait) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else if (config.supportRotation) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                if (ScreenUtils.getScreenWidth() <= ScreenUtils.getScreenSize()[1]) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        (_mActivity.window.decorView as FrameLayout).removeView(customView)
        customView = null
    }

    /**
     * webViewClient
     *
     * @return
     */
    private fun getWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                // A new navigation clears any earlier error state and hides the error view before
                // the progress starts.
                super.onPageStarted(view, url, favicon)
                mainFrameLoadError = false
                resetWebErrorMessage()
                startDelayedLoadingProgress()
                writeLog("INFO", "WebViewClient -- onPageStarted -- url:$url")
            }

            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                // The bridge helper is told of every finished page, errors included, before the
                // error flag is checked.
                bridgeHelper.onPageFinished()
                writeLog("INFO", "WebViewClient -- onPageFinished -- url:$url")
                // Only error-free loads restore the normal title bar visibility and finish the
                // progress. After an error the title stays as the error handling set it.
                if (!mainFrameLoadError) {
                    restoreCommonTitleForNormalPage()
                    finishLoadingProgress()
                }
                // Refreshes the close button for each finished page, whether or not it failed.
                onPageChanged()
                // For a start URL that contains one fixed path, reads the page's localStorage
                // "history" item and passes it to AndroidInterface.sendData, which forwards it to
                // onOldLoginInfo.
                if (this@MKWebViewFragment.config.url.contains("portal.example/websites/guard/index.html#/")) {
                    view?.evaluateJavascript(
                        "\n                    (function() {\n                        var value = localStorage.getItem('history');\n                        AndroidInterface.sendData(value);\n                    })();\n                ",
                        null
                    )
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                urlString: String
            ): Boolean {
                writeLog("INFO", "WebViewClient -- shouldOverrideUrlLoading(String) -- url:$urlString")
                // A true result stops the WebView from loading the URL. Otherwise the default,
                // which lets the WebView load it, applies.
                return handleOverrideUrlLoading(urlString) || super.shouldOverrideUrlLoading(
                    view,
                    urlString)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Request-based variant that the platform calls on newer API levels. It runs the
                // same handleOverrideUrlLoading, so both paths behave alike.
                val urlString = request.url.toString()
                writeLog(
                    "INFO",
                    "WebViewClient -- shouldOverrideUrlLoading(Request) -- " +
                            "isMainFrame=${request.isForMainFrame} url:$urlString"
                )
                return handleOverrideUrlLoading(urlString) || super.shouldOverrideUrlLoading(
                    view,
                    request)
            }

            override fun onLoadResource(
                view: WebView?,
                url: String?
            ) {
                super.onLoadResource(view, url)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures set the flag and show the error view. Failing
                // subresources are only logged.
                if (request.isForMainFrame) {
                    mainFrameLoadError = true
                    cancelLoadingProgress()
                    showWebLoadError(formatWebResourceError(error.errorCode, error.description?.toString()))
                }
                writeLog(
                    "INFO",
                    "WebViewClient -- onReceivedError -- request:${request.url} " +
                            "error:${error.errorCode} ${error.description}"
                )
            }

            @Deprecated(
                "Deprecated in Java",
                ReplaceWith(
                    "super.onReceivedError(view, errorCode, description, failingUrl)",
                    ""
                )
            )
            /**
             * The legacy callback has no frame information, so every error reported this way is
             * treated as a main-frame failure.
             */
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                mainFrameLoadError = true
                cancelLoadingProgress()
                showWebLoadError(formatWebResourceError(errorCode, description))
                writeLog(
                    "INFO",
                    "WebViewClient -- onReceivedError(legacy) -- request:$failingUrl " +
                            "error:$errorCode $description"
                )
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                // Example: a main-frame 404 with reason "Not Found" shows "HTTP Not Found(404)".
                // Codes below 400 and subresource errors are only logged.
                if (request.isForMainFrame && errorResponse.statusCode >= 400) {
                    mainFrameLoadError = true
                    cancelLoadingProgress()
                    showWebLoadError(formatHttpError(errorResponse))
                }
                writeLog(
                    "INFO",
                    "WebViewClient -- onReceivedHttpError -- requesturl:${request.url} " +
                            "errorResponse:$errorResponse"
                )
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // The error view is shown first. handleSslError may clear it straight away when
                // the host was accepted earlier.
                mainFrameLoadError = true
                cancelLoadingProgress()
                showWebLoadError(formatSslError(error))
                handleSslError(handler, error)
            }
        }
    }

    private fun handleOverrideUrlLoading(url: String?): Boolean {
        // A null URL is not overridden, which leaves the WebView to load it normally.
        if (url == null) {
            return false
        }
        var urlString: String = url
        writeLog("INFO", "WebViewClient -- handleOverrideUrlLoading -- url:$urlString")
        // URLs with the bridge scheme are decoded, with the raw string kept if decoding fails, and
        // are then always given to the bridge helper. Its result decides whether the WebView skips
        // the load.
        if (urlString.startsWith("yy://")) {
            try {
                urlString = URLDecoder.decode(urlString, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                // 解码失败时按原始 url 交给 bridge 处理
            }
            val handled = bridgeHelper.shouldOverrideUrlLoading(urlString)
            writeLog("INFO", "WebViewClient -- bridge url handled=$handled -- url:$urlString")
            return handled
        }
        // All other URLs go to a new WebUrlOverrideHandler built for each call with the activity
        // and config. Its boolean result decides whether the URL is overridden.
        return WebUrlOverrideHandler(_mActivity, config, TAG).handle(urlString)
    }

    private fun handleSslError(handler: SslErrorHandler?, error: SslError?) {
        // With no handler, nothing is decided and the error view from onReceivedSslError stays
        // shown.
        handler ?: return
        val host = getHost(error?.url)
        // A host the user accepted before proceeds silently, clearing the error state just as
        // proceedSslError does.
        if (host.isNotEmpty() && acceptedSslErrorHosts.contains(host)) {
            writeLog("INFO", "SSL certificate error accepted before, continue host=$host url=${error?.url}")
            mainFrameLoadError = false
            resetWebErrorMessage()
            handler.proceed()
            return
        }

        // Otherwise calls f_2.v with the SSL risk texts, a DispatchTask holding the host, error,
        // fragment and handler, and a lambda that logs and cancels. After a cancel, the error view
        // remains.
        f_2.v(
            _mActivity,
            string(R.string.mkwebview_ssl_risk_title),
            string(R.string.mkwebview_ssl_risk_message),
            string(R.string.mkwebview_ssl_continue),
            string(R.string.mkwebview_cancel),
            DispatchTask(0, host, error, this, handler),
            {
                writeLog("INFO", "user canceled SSL page host=$host url=${error?.url}")
                handler.cancel()
            }
        )
    }

    private fun formatWebResourceError(errorCode: Int, description: String?): String {
        // Example: the description "timeout" with code -8 gives "timeout(-8)". A null or blank
        // description gives just "(-8)".
        val message = description?.trim().orEmpty()
        return if (message.isNotEmpty()) "$message($errorCode)" else "($errorCode)"
    }

    private fun formatHttpError(errorResponse: WebResourceResponse): String {
        // Example: a 500 with a blank reason phrase gives "HTTP(500)".
        val reason = errorResponse.reasonPhrase?.trim().orEmpty()
        val code = errorResponse.statusCode
        return if (reason.isNotEmpty()) "HTTP $reason($code)" else "HTTP($code)"
    }

    private fun formatSslError(error: SslError?): String {
        val code = error?.primaryError
        // A null error gives a null code, which falls to the else branch. Codes not listed here
        // contribute nothing.
        val reason = when (code) {
            SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID($code)"
            SslError.SSL_EXPIRED -> "SSL_EXPIRED($code)"
            SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH($code)"
            SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED($code)"
            SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID($code)"
            SslError.SSL_INVALID -> "SSL_INVALID($code)"
            else -> null
        }
        // Null parts are dropped before joining. Example: an expired certificate gives "SSL error:
        // SSL_EXPIRED(1): " followed by the URL, and a null error gives just "SSL error".
        return listOfNotNull("SSL error", reason, error?.url).joinToString(": ")
    }

    private fun getHost(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return runCatching { URI(url).host.orEmpty() }.getOrDefault("")
    }

    private fun resetWebErrorMessage() {
        // A null message hides the error view, which is how every caller clears it.
        updateWebErrorMessage(null)
    }

    /**
     * 根据网页能否回退更新关闭按钮
     */
    fun onPageChanged() {
        // The close button shows only when the web view can go back and backAlwaysClose is off.
        // The title bar is looked up by id on every call.
        findViewById<CommonTitleBar>(R.id.common_title)?.apply {
            setCloseVisible(!config.backAlwaysClose && mBridgeWebView.canGoBack())
        }
    }

    private fun initNativeWebView(url: String) {
        val flContent = findViewById<FrameLayout>(R.id.fl_content)
        // The container and the web view both take the theme's mainBackground color.
        val backgroundColor = themeColor(AppR.attr.mainBackground)
        flContent?.setBackgroundColor(backgroundColor)
        // requireNotNull throws when the layout has no web view, before any other web setup runs.
        mBridgeWebView = requireNotNull(findViewById<WebView>(R.id.bridge_web_view))
        mBridgeWebView.setBackgroundColor(backgroundColor)
        // The bridge helper sees only this adapter. It supplies the web view's context and ignores
        // null URLs when loading.
        bridgeHelper = SafeBridgeHelper(object : IWebView {
            override fun getContext(): Context {
                return mBridgeWebView.context
            }

            override fun loadUrl(url: String?) {
                val webView = mBridgeWebView
                if (url == null) {
                    return
                }
                webView.loadUrl(url)
            }
        })

        // resetWebErrorMessage hides the error view until the first error is reported.
        webErrorView = findViewById(R.id.web_error_view)
        tvWebErrorMessage = webErrorView?.findViewById(R.id.tv_web_error_message)
        webLoadingProgress = findViewById(R.id.web_loading_progress)
        resetWebErrorMessage()
        webErrorView?.findViewById<View>(R.id.btn_retry)?.setOnClickListener {
            retryLoadWebPage()
        }

        writeLog("INFO", "加载url = ${url}")
        mBridgeWebView.apply {
            // The long-click listener returns true, consuming the press, when supportLongClick is
            // off, which keeps the default long-press handling from running.
            isLongClickable = true
            setOnLongClickListener {
                !config.supportLongClick
            }
            overScrollMode = View.OVER_SCROLL_NEVER
            // MkWebViewManager.callback decides the layer type. A false result forces software
            // rendering for this view only.
            if (!MkWebViewManager.callback.hardwareAccelerated()) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            // The clients and settings are installed before any URL is loaded below.
            webViewClient = this@MKWebViewFragment.getWebViewClient()
            webChromeClient = getWebViewChromeClient()
            val webSettings: WebSettings = settings
            applyWebViewSettings(webSettings)

            // Exposes sendData as AndroidInterface to page scripts. The localStorage script
            // injected in onPageFinished calls it.
            addJavascriptInterface(
                WebAppInterface(webFragmentCallBack, _mActivity),
                "AndroidInterface"
            )
            setDownloadListener { downloadUrl, _, _, _, _ ->
                writeLog("INFO", "WebViewClient -- setDownloadListener -- url:$downloadUrl")
                // With supportDownload on, the download URL is opened by an external app.
                // Otherwise, or when no app can open it, only a toast is shown.
                if (config.supportDownload) {
                    try {
                        val uri = Uri.parse(downloadUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        _mActivity.startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.show(0, "不支持下载")
                    }
                } else {
                    ToastUtils.show(0, "禁止下载")
                }
            }
            // Returns false, so touches are never consumed here and the WebView handles them as
            // usual.
            setOnTouchListener { _, _ ->
                false
            }
        }
        // loadUrl only starts an asynchronous load, so the listener and handlers registered below
        // in this same main-thread call are in place before page callbacks arrive.
        loadUrlWithProgress(url)
        // The file chooser path always returns true here, so openFileChooser must answer
        // filePathCallback on every outcome.
        setWebViewListener(object : OnWebViewListener {
            override fun onFileChoose(
                acceptTypes: Array<String>,
                filePathCallback: ValueCallback<Array<Uri>>
            ): Boolean {
                openFileChooser(acceptTypes, filePathCallback)
                return true
            }
        })
        // Each string is the handler name the page calls. The companion functions repeat these
        // bodies for callers that hold the fragment.
        bridgeHelper.apply {
            registerHandler("back") { _, _ ->
                closeView()
            }
            registerHandler("orientation") { orientation, _ ->
                handleOrientation(orientation)
            }
            /**
             * 扫码
             */
            registerHandler("scan") { _, function ->
                handleScan(function)
            }
            /**
             * 保存网络图片
             */
            registerHandler("downLoadFile") { data, _ ->
                val map = GsonUtils.toMap(data)
                // Same rule as handleSavePicBridge: an empty map shows the toast, and only "url"
                // is read.
                if (map.isNotEmpty()) {
                    savePic(map["url"] as String?)
                } else {
                    ToastUtils.show(0, "保存图片数据异常")
                }
            }

            registerHandler("saveImage") { data, function ->
                handleSaveImage(data, function)
            }
            /**
             * H5 推送消息数据
             */
            registerHandler("pushFromJson") { data, function ->
                handlePushFromJson(data, function)
            }
            /**
             * 按 key 保存数据到本地
             */
            registerHandler("setLocalFile") { data, function ->
                handleSaveDataBridge(data, function)
            }

            /**
             * 按 key 读取本地数据
             */
            registerHandler("getLocalFile") { data, function ->
                if (data != null && function != null) {
                    // Same lookup as handleGetTitleBridge: no answer when the key or callback is
                    // null.
                    function.onCallBack(KVStore.get("", data) as String)
                }
            }
            /**
             * 分享链接
             */
            registerHandler("sharedLinks") { data, _ ->
                handleSharedLinks(data)
            }
            /**
             * 分享内容
             */
            registerHandler("AppShareMessage") { data, function ->
                handleAppShareMessage(data, function)
            }
            /**
             * 检查更新
             */
            registerHandler("checkUpdate") { data, _ ->
                handleCheckUpdate(data)
            }

            /**
             * 获取设备信息
             */
            registerHandler("getDeviceInfo") { data, function ->
                handleGetDeviceInfo(data, function)
            }

            registerHandler("getAppInfo") { data, function ->
                handleGetAppInfo(data, function)
            }
            /**
             * 微信登录
             */
            registerHandler("wechatLoginIn") { _, function ->
                handleWechatLogin(function)
            }

            registerHandler("startChild") { data, function ->
                handleStartChild(data, function)
            }
            /**
             * 获取推送设备 ID
             */
            registerHandler("getAliyunPushService") { _, function ->
                val map: MutableMap<String, String> = LinkedHashMap()
                // The device id is fetched each time the page asks, not cached in this fragment.
                val deviceId: String = PushServiceFactory.getCloudPushService().deviceId
                map["deviceId"] = deviceId
                function?.onCallBack(GsonUtils.toJson(map))
            }
            /**
             * 通知检查权限
             */
            registerHandler("checkNotificetionPermission") { _, function ->
                handleNotificationPermission(function)
            }
            /**
             * 登录成功
             */
            registerHandler("onLoginSuccess") { data, function ->
                handleLoginSuccess(data, function)
            }
            /**
             * 退出登录
             */
            registerHandler("onLogout") { data, function ->
                handleLogout(data, function)
            }

            registerHandler("onGetLoginInfo") { _, function ->
                handleGetLoginInfo(function)
            }
            /**
             * 获取用户信息
             */
            registerHandler("onGetUserInfo") { _, function ->
                handleGetUserInfo(function)
            }
            /**
             * 获取用户绑定数据
             */
            registerHandler("onGetBindInfo") { _, function ->
                handleGetBindInfo(function)
            }

            registerHandler("onUserInfoChange") { data, function ->
                handleUserInfoChange(data, function)
            }

            registerHandler("onBindChange") { data, function ->
                handleBindChange(data, function)
            }

            registerHandler("onSelectedBindChange") { data, function ->
                handleSelectedBindChange(data, function)
            }

            registerHandler("onCommand") { data, function ->
                webFragmentCallBack?.onCommand(data, function)
            }

            registerHandler("onHubCommand") { data, function ->
                webFragmentCallBack?.onHubCommand(data, function)
            }

            registerHandler("onSetSetting") { data, function ->
                webFragmentCallBack?.onSetSetting(data, function)
            }

            registerHandler("onPermissionSetting") { _, function ->
                webFragmentCallBack?.onPermissionSetting()
                function?.onCallBack("")
            }

            registerHandler("openActivity") { data, function ->
                webFragmentCallBack?.openActivity(_mActivity, data)
                function?.onCallBack("")
            }
            /**
             * 修改用户配置
             */
            registerHandler("updateUserConfig") { data, function ->
                if (webFragmentCallBack != null && function != null) {
                    // webFragmentCallBack is a val, which lets the null check above smart-cast it
                    // for this call.
                    webFragmentCallBack.updateUserConfig(_mActivity, data, function)
                } else {
                    function?.onCallBack("应用异常请重启。")
                }
            }

            registerHandler("onGetUserLocationInfo") { data, function ->
                if (data != null && data.isNotEmpty()) {
                    function?.onCallBack(webFragmentCallBack?.onGetUserLocationInfo(data))
                } else {
                    function?.onCallBack("")
                }
            }

            registerHandler("onGetUserConfig") { data, function ->
                function?.onCallBack(webFragmentCallBack?.onGetUserConfig(data ?: ""))
            }

            registerHandler("onGetDeviceState") { data, function ->
                function?.onCallBack(webFragmentCallBack?.onGetDeviceState(data ?: ""))
            }

            registerHandler("onChangeNewVersion") { _, function ->
                if (function != null) {
                    // Unlike the companion version, this handler asks the callback only when the
                    // page supplied a callback to answer.
                    function.onCallBack(webFragmentCallBack?.onChangeNewVersion(_mActivity))
                }
            }

            registerHandler("onCheckSecurity") { data, function ->
                webFragmentCallBack?.onCheckSecurity(_mActivity, data, function)
            }

            registerHandler("log") { s, _ ->
                webFragmentCallBack?.log(s ?: "")
            }
            registerHandler("uselog") { s, _ ->
                webFragmentCallBack?.uselog(s ?: "")
            }
            registerHandler("logEvent") { s, _ ->
                webFragmentCallBack?.logEvent(s ?: "")
            }
            registerHandler("onDataLoadFinish") { s, _ ->
                webFragmentCallBack?.onDataLoadFinish(_mActivity, s)
            }
            registerHandler("googlePayInApp") { s, bridgeCallback ->
                webFragmentCallBack?.googlePayInApp(_mActivity, s ?: "", bridgeCallback)
            }
            registerHandler("getLocalPrice") { s, bridgeCallback ->
                webFragmentCallBack?.getLocalPrice(_mActivity, s ?: "", bridgeCallback)
            }
            registerHandler("oneClickLogin") { s, _ ->
                webFragmentCallBack?.oneClickLogin(_mActivity, s)
            }
            registerHandler("openThirdApplication") { s, _ ->
                webFragmentCallBack?.openThirdApplication(_mActivity, s)
            }
            registerHandler("openUrlInBrowser") { s, bridgeCallback ->
                webFragmentCallBack?.openUrlInBrowser(_mActivity, s, bridgeCallback)
            }
            registerHandler("refreshDesktopComponentData") { s, bridgeCallback ->
                webFragmentCallBack?.refreshDesktopComponentData(_mActivity, s, bridgeCallback)
            }
            registerHandler("openSupportChat") { s, _ ->
                webFragmentCallBack?.openSupportChat(_mActivity, s)
            }
            registerHandler("selectAppFile") { s, bridgeCallback ->
                webFragmentCallBack?.selectAppFile(_mActivity, s, bridgeCallback)
            }
        }

        // The listener holds this fragment and is registered with the callback under config.url.
        // onDestroyView removes it.
        val browserListener = NativeWebViewBrowserListener(this)
        listener = browserListener

        webFragmentCallBack?.onLoadListener(browserListener, config.url)
        // For start URLs containing "#/interact", the close button is recomputed once after a 3000
        // ms delay. The wait runs on IO and the update switches back to Main.
        if (this.config.url.contains("#/interact")) {
            MainScope().launch(Dispatchers.IO) {
                delay(3000)
                withContext(Dispatchers.Main) {
                    onPageChanged()
                }
            }
        }
    }

    private fun handleOrientation(orientation: String) {
        // Unknown values are ignored. "landscape" does not clear config.portrait, but
        // hideCustomView checks landscape first, so landscape wins when both flags are set.
        when (orientation) {
            "supportRotation" -> {
                orientationViewModel.supportRotation = true
                _mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            "portrait" -> {
                config.portrait = true
                config.landscape = false
                orientationViewModel.supportRotation = false
                _mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            "landscape" -> {
                config.landscape = true
                orientationViewModel.supportRotation = false
                _mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    private fun handleScan(function: OnBridgeCallback?) {
        // 同一 key 在 1 秒内只处理一次
        val keyTimeMap = ThrottleUtils.keyTimeMap
        if (TextUtils.isEmpty("camera")) {
            throw IllegalArgumentException("The key is null.")
        }
        // The "camera" entry holds an expiry time. Example: a call at 5000 ms stores 6000, a call
        // at 5600 returns without answering, and a call at 6000 goes through.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Once the shared map holds 64 or more keys, every expired entry is pruned before the
        // lookup.
        if (keyTimeMap.size >= 64) {
            val iterator = keyTimeMap.entries.iterator()
            while (iterator.hasNext()) {
                if (elapsedRealtime >= iterator.next().value) {
                    iterator.remove()
                }
            }
        }
        val lastTime = keyTimeMap["camera"]
        if (lastTime != null && elapsedRealtime < lastTime) {
            return
        }
        keyTimeMap["camera"] = elapsedRealtime + 1000L

        // The explanation overlay is shown only when the camera is not yet granted. Both
        // permission callbacks hide it.
        if (!PermissionChecker.isGranted(_mActivity, PermissionLists.asList(arrayOf(Manifest.permission.CAMERA)))) {
            AlertReqPermissionView.show(_mActivity)
        }
        requestAppPermissions(_mActivity, {
            AlertReqPermissionView.hidden()
            val resultHelper = ActivityResultHelper.with(_mActivity)
            // The scanner's text is read from the "SCAN_RESULT" extra. The result code is not
            // checked.
            resultHelper.startForResult(
                Intent(resultHelper.activity as FragmentActivity, ScanActivity::class.java)
            ) { _, result ->
                function!!.onCallBack(result?.getStringExtra("SCAN_RESULT"))
            }
        }, { _ ->
            AlertReqPermissionView.hidden()
            ToastUtils.showShort(string(R.string.mkwebview_permission_camera_scan_denied))
        }, Manifest.permission.CAMERA)
    }

    private fun handleSharedLinks(data: String?) {
        // A null or unmappable payload shares nothing and shows no message.
        val model = if (data != null) GsonUtils.fromJson(ShareModel::class.java, data) else null
        if (model != null) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, model.value)
                intent.type = "text/plain"
                val brand = Build.BRAND
                // For every brand except the one compared here, the standard chooser is used and
                // the method returns. For that brand a vendor chooser action is tried first, with
                // the standard chooser as fallback.
                if (brand.lowercase(Locale.getDefault()) != "huawei") {
                    startActivity(Intent.createChooser(intent, model.title))
                    return
                }
                try {
                    val huaweiChooser = Intent("com.huawei.intent.action.hwCHOOSER")
                    huaweiChooser.putExtra(Intent.EXTRA_INTENT, intent)
                    huaweiChooser.putExtra(Intent.EXTRA_TITLE, model.title)
                    startActivity(huaweiChooser)
                } catch (e: Throwable) {
                    startActivity(Intent.createChooser(intent, model.title))
                }
            } catch (e: Throwable) {
                // If starting any chooser fails, the shared text is copied to the clipboard and a
                // toast explains it.
                val clipboard = _mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = model.value
                ToastUtils.show(0, "打开失败,请已复制下载地址，请到浏览器粘贴打开")
            }
        }
    }

    private fun handleSaveImage(s: String?, function: OnBridgeCallback?) {
        try {
            // Any throwable raised here or inside saveImage that escapes becomes a "数据处理失败" answer
            // carrying the exception message.
            val data = GsonUtils.toMap(s)
            if (data.isNotEmpty()) {
                val imageData = data["imageData"] as String?
                saveImage(imageData, function)
            } else {
                function?.onCallBack("图片数据错误。")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            function?.onCallBack("数据处理失败:${e.localizedMessage}")
        }
    }

    private fun saveImage(imgBase64: String?, function: OnBridgeCallback?) {
        if (!imgBase64.isNullOrEmpty()) {
            writeLog("INFO", "保存图片 imgBase64")
            try {
                // Expects "prefix,base64". The part after the first comma is decoded. Input
                // without a comma throws, and the catch below answers with the failure text.
                val imgDataList = imgBase64.split(",")
                val imgDataBytes = Base64.decode(imgDataList[1], Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(imgDataBytes, 0, imgDataBytes.size)
                if (bitmap != null) {
                    // Each save gets a name from the current time in milliseconds, so repeated
                    // saves do not reuse one name.
                    val imgName = "${System.currentTimeMillis()}.jpg"
                    GalleryUtils.saveBitmap(Utils.getApp(), bitmap, imgName)
                    function?.onCallBack("图片保存到相册成功。")
                } else {
                    function?.onCallBack("图片Bitmap为空。")
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                function?.onCallBack("保存失败:${e.localizedMessage}")
            }
        } else {
            function?.onCallBack("图片为空。")
        }
    }

    private fun savePic(url: String?) {
        writeLog("INFO", "保存图片 $url")
        val activity = _mActivity
        val imageUrl = url ?: return
        // Only URLs starting with "http" are loaded. Glide decodes the bitmap and hands it to
        // ImageSaveTarget. Other values are dropped with no feedback.
        if (imageUrl.startsWith("http")) {
            Glide.with(activity as Context).asBitmap().load(imageUrl)
                .into(ImageSaveTarget(activity))
        }
    }

    /**
     * H5 推送消息数据
     */
    private fun handlePushFromJson(data: String?, function: OnBridgeCallback?) {
        // The page's callback is not answered on this path.
        webFragmentCallBack?.pushFromJson(_mActivity, data ?: "")
    }


    private fun handleAppShareMessage(data: String?, function: OnBridgeCallback?) {
        webFragmentCallBack?.onAppShareMessage(_mActivity, data, function)
    }

    private fun handleCheckUpdate(data: String?) {
        webFragmentCallBack?.checkUpdate(_mActivity, data ?: "")
    }

    private fun handleGetDeviceInfo(data: String?, function: OnBridgeCallback?) {
        // With no page callback the request is dropped, and getDeviceInfo is never called.
        function?.let {
            webFragmentCallBack?.getDeviceInfo(data ?: "", function)
        }
    }

    private fun handleGetAppInfo(data: String?, function: OnBridgeCallback?) {
        function?.let {
            webFragmentCallBack?.getAppInfo(data ?: "", function)
        }
    }

    private fun handleWechatLogin(function: OnBridgeCallback?) {
        function?.let {
            // Answers "true" only when webFragmentCallBack exists and wechatLoginIn returns true.
            // Otherwise it answers "false".
            it.onCallBack(
                if (webFragmentCallBack != null && webFragmentCallBack.wechatLoginIn())
                    "true" else "false"
            )
        }
    }

    private fun handleStartChild(data: String?, function: OnBridgeCallback?) {
        // Always toasts and answers "true", whatever the data.
        ToastUtils.show(0, "请下载安装孩子端。")
        function?.onCallBack("true")
    }

    private fun handleNotificationPermission(function: OnBridgeCallback?) {
        // The page gets "1" when the notification permission is granted and "0" when it is denied.
        requestAppPermissions(_mActivity, {
            function?.onCallBack("1")
        }, { _ ->
            function?.onCallBack("0")
        }, Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun handleLoginSuccess(data: String?, function: OnBridgeCallback?) {
        // Only non-empty strings reach the page. A null or empty result leaves its callback
        // uncalled.
        webFragmentCallBack?.onLoginSuccess(data, _mActivity)?.let {
            if (it.isNotEmpty()) function?.onCallBack(it)
        }
    }

    private fun handleLogout(data: String?, function: OnBridgeCallback?) {
        webFragmentCallBack?.onLogout(data, _mActivity)?.let {
            if (it.isNotEmpty()) function?.onCallBack(it)
        }
    }

    private fun handleGetLoginInfo(function: OnBridgeCallback?) {
        // Passes null to the page when webFragmentCallBack is absent.
        function?.onCallBack(webFragmentCallBack?.onGetLoginInfo())
    }

    private fun handleGetUserInfo(function: OnBridgeCallback?) {
        function?.onCallBack(webFragmentCallBack?.onGetUserInfo())
    }

    private fun handleGetBindInfo(function: OnBridgeCallback?) {
        function?.onCallBack(webFragmentCallBack?.onGetBindInfo())
    }

    private fun handleUserInfoChange(data: String?, function: OnBridgeCallback?) {
        function?.onCallBack(webFragmentCallBack?.onUserInfoChange(data))
    }

    private fun handleBindChange(data: String?, function: OnBridgeCallback?) {
        function?.onCallBack(webFragmentCallBack?.onBindChange(data))
    }

    private fun handleSelectedBindChange(data: String?, function: OnBridgeCallback?) {
        function?.onCallBack(webFragmentCallBack?.onSelectedBindChange(data))
    }

    fun openFileChooser(acceptTypes: Array<String>, callback: ValueCallback<Array<Uri>>) {
        try {
            // The image file is truncated to zero bytes, so openFileChooserResult can tell a fresh
            // camera capture by a length greater than zero.
            val image = File(getImagePath())
            image.writeBytes(ByteArray(0))
            val video = File(getVideoPath())
            // The authority is the package name plus ".fileProvider". FileProvider.getUriForFile
            // throws unless a provider with that authority covers these paths, and the catch below
            // handles that.
            val authority = "${requireContext().packageName}.fileProvider"
            val imageUri = FileProvider.getUriForFile(_mActivity, authority, image)
            val videoUri = FileProvider.getUriForFile(_mActivity, authority, video)
            val intentArray = ArrayList<Intent>()
            // Capture intents are offered only when the accept types allow them and some app
            // resolves the capture action.
            if (acceptTypesContain(acceptTypes, "image/*")) {
                val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (imageCaptureIntent.resolveActivity(requireContext().packageManager) != null) {
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    intentArray.add(imageCaptureIntent)
                }
            }
            if (acceptTypesContain(acceptTypes, "video/*")) {
                val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                if (videoCaptureIntent.resolveActivity(requireContext().packageManager) != null) {
                    videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                    intentArray.add(videoCaptureIntent)
                }
            }

            // GET_CONTENT and PICK both take their MIME type from applyAcceptTypes.
            val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)
            applyAcceptTypes(getContentIntent, acceptTypes)
            intentArray.add(getContentIntent)

            val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.getMediaScannerUri())
            applyAcceptTypes(pickIntent, acceptTypes)
            intentArray.add(pickIntent)

            // The chooser wraps pickIntent, and the list built above is offered through
            // EXTRA_INITIAL_INTENTS.
            val chooserIntent = Intent.createChooser(pickIntent, "选择文件")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray.toTypedArray())
            ActivityResultHelper.with(requireActivity()).startForResult(chooserIntent) { r, data ->
                openFileChooserResult(callback, image, imageUri, videoUri, r, data)
            }
        } catch (throwable: Exception) {
            // Any failure answers the WebView with an empty array, which ends the page's file
            // request.
            callback.onReceiveValue(arrayOf())
            ToastUtils.showShort(throwable.localizedMessage)
        }
    }

    private fun applyAcceptTypes(intent: Intent, acceptTypes: Array<String>) {
        when {
            acceptTypes.isEmpty() || acceptTypes.size == 1 && acceptTypes[0].isEmpty() -> {
                intent.type = "*/*"
            }
            acceptTypes.size == 1 -> {
                intent.type = acceptTypes[0]
            }
            else -> {
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
            }
        }
    }

    fun acceptTypesContain(acceptTypes: Array<String>, acceptType: String): Boolean {
        if (acceptTypes.isEmpty()) {
            return true
        }
        acceptTypes.forEach {
            if (it == acceptType || it == "*/*" || it.isEmpty()) {
                return true
            }
        }
        return false
    }

    private fun openFileChooserResult(
        callback: ValueCallback<Array<Uri>>,
        image: File,
        imageUri: Uri,
        videoUri: Uri,
        resultCode: Int,
        result: Intent?
    ) {
        if (resultCode == Activity.RESULT_OK) {
            // A content URI returned by the picker wins. Next comes a non-empty image file from
            // the camera. Otherwise the video URI is returned, even when no video was recorded.
            val resultUri = result?.data
            if (resultUri != null) {
                writeLog("INFO", "MKWebViewFragment # result.getPath()=${resultUri.path}")
                callback.onReceiveValue(arrayOf(resultUri))
                return
            }
            val localPath = FileUtils.getFileByPath(image.absolutePath)
            if (localPath != null && localPath.exists() && localPath.length() > 0) {
                writeLog("INFO", "MKWebViewFragment # result.getPath()=$imageUri")
                callback.onReceiveValue(arrayOf(imageUri))
                return
            }
            writeLog("INFO", "MKWebViewFragment # result.getPath()=$videoUri")
            callback.onReceiveValue(arrayOf(videoUri))
            return
        }
        // Any result other than RESULT_OK answers with an empty array.
        callback.onReceiveValue(arrayOf())
    }

    /**
     * 请求运行时权限以执行需要用户授权的操作。
     *
     * @param permissions      需要请求的权限列表。
     * @param unsupportedMessage 当权限未在清单文件中声明时提示的消息。
     * @param deniedMessage    当权限被拒绝时提示的消息。
     * @param tipTitle         显示给用户的权限请求说明标题。
     * @param tipContent       显示给用户的权限请求说明内容。
     * @param onGranted        权限全部授予时的回调。
     * @param onDenied         权限被拒绝时的回调。
     */
    fun requestRuntimePermissions(
        permissions: List<String>,
        unsupportedMessage: String,
        deniedMessage: String,
        tipTitle: String,
        tipContent: String,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        // An empty list after removing duplicates goes straight to the unsupported toast and
        // onDenied.
        val distinctPermissions = permissions.distinct()
        if (distinctPermissions.isEmpty()) {
            ToastUtils.showShort(unsupportedMessage)
            onDenied()
            return
        }

        // Any permission not declared in the manifest denies the request without asking the user.
        if (distinctPermissions.any { !isPermissionDeclaredInManifest(it) }) {
            ToastUtils.showShort(unsupportedMessage)
            onDenied()
            return
        }

        // When everything is already granted, no tip is shown and onGranted runs directly at the
        // end.
        if (distinctPermissions.any { !PermissionChecker.isGranted(_mActivity, PermissionLists.asList(arrayOf(it))) }) {
            // 在页面顶部显示权限用途说明
            val tipActivity: Activity? = _mActivity ?: ActivityStack.getTopActivity()
            if (tipActivity != null && !tipActivity.isDestroyed && !tipActivity.isFinishing) {
                val contentGroup = tipActivity.window?.findViewById<ViewGroup>(android.R.id.content)
                if (contentGroup != null) {
                    val tipView = PermissionTipView(tipActivity)
                    tipView.clickCallback = {}
                    LayoutInflater.from(tipActivity).inflate(AppR.layout.layout_permission_tip_view, tipView)
                    val titleView = tipView.findViewById<TextView>(AppR.id.tip_text_title)
                    val contentView = tipView.findViewById<TextView>(AppR.id.tip_text_content)
                    if (tipTitle.isNotEmpty()) {
                        titleView.text = tipTitle
                    }
                    if (tipContent.isNotEmpty()) {
                        contentView.text = tipContent
                    }
                    if (tipView.clickCallback != null) {
                        tipView.setOnClickListener {
                            tipView.clickCallback?.invoke()
                        }
                    } else {
                        tipView.setOnTouchListener { _, _ -> true }
                    }
                    // The view is tagged with the content group's hash and kept in
                    // PermissionTipView.tipViews through a weak reference, so that list does not
                    // keep it alive.
                    tipView.tag = contentGroup.hashCode()
                    contentGroup.addView(tipView)
                    PermissionTipView.tipViews.add(WeakReference(tipView))
                }
            }
            // Both outcomes hide the tips before the caller's callback runs. A denial also shows
            // deniedMessage.
            requestAppPermissions(_mActivity, {
                TipManager.hideAll()
                onGranted()
            }, { _ ->
                TipManager.hideAll()
                ToastUtils.showShort(deniedMessage)
                onDenied()
            }, *distinctPermissions.toTypedArray())
            return
        }
        onGranted()
    }

    /**
     * 判断清单文件中是否声明了指定权限。
     *
     * @param permission 要检查的权限。
     * @return 如果声明则返回 `true`，否则返回 `false`。
     */
    private fun isPermissionDeclaredInManifest(permission: String): Boolean {
        return try {
            // API 33 and later use the PackageInfoFlags overload. Older levels use the int-flag
            // overload.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                _mActivity.packageManager.getPackageInfo(
                    _mActivity.packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                _mActivity.packageManager.getPackageInfo(_mActivity.packageName, PackageManager.GET_PERMISSIONS)
            }
            // A null requestedPermissions array counts as not declared. Any exception is logged
            // and also treated as not declared.
            packageInfo.requestedPermissions?.contains(permission) == true
        } catch (e: Throwable) {
            val msg = "isPermissionDeclaredInManifest permission=$permission error=$e"
            Log.e(TAG, msg)
            writeLog("ERROR", msg)
            false
        }
    }

    /**
     * Open so subclasses can move the chooser's capture files elsewhere.
     */
    open fun getAppFilesDir(): String {
        return Utils.getApp().filesDir.absolutePath
    }

    open fun getImagePath(): String {
        // Fixed file names mean every chooser session reuses the same two files.
        val path = getAppFilesDir() + "/webview_image.jpg"
        FileUtils.createOrExistsFile(path)
        return path
    }

    open fun getVideoPath(): String {
        val path = getAppFilesDir() + "/webview_video.mp4"
        FileUtils.createOrExistsFile(path)
        return path
    }

    private fun getDomainName(url: String?): String {
        var domain = ""
        if (!url.isNullOrEmpty()) {
            val result: MutableList<String> = mutableListOf()
            val pattern = Pattern.compile("(?<=://)([\\w-]+\\.)+[\\w-]+(?<=/?)")
            val matcher: Matcher = pattern.matcher(url)
            while (matcher.find()) {
                result.add(matcher.group())
            }
            if (result.isNotEmpty()) {
                domain = result[0].replace("/", "")
            }
        }
        return domain
    }

    fun setCommonTitleText(title: String) {
        commonTitleBar?.setTitle(title)
    }

    fun setCommonTitleVisible(visible: Boolean) {
        // Looks the title bar up by id on each call instead of using commonTitleBar.
        findViewById<View>(R.id.common_title)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setWebViewListener(webViewListener: OnWebViewListener) {
        mWebViewListener = webViewListener
    }
    // endregion UI [界面交互]

    // region Business [核心业务]
    /*******************************************************
     * *****************************************************Business[核心业务]*****************************************************
     */
    private fun loadUrlWithProgress(url: String) {
        // The progress controller starts before the load, for every load that goes through this
        // fragment.
        startDelayedLoadingProgress()
        mBridgeWebView.loadUrl(url)
    }

    private fun reloadWithProgress() {
        startDelayedLoadingProgress()
        mBridgeWebView.reload()
    }

    private fun retryLoadWebPage() {
        // Clears the error state and restores the title bar before the new load, then reloads
        // config.url.
        mainFrameLoadError = false
        resetWebErrorMessage()
        restoreCommonTitleForLoadError()
        loadUrlWithProgress(config.url)
    }

    private fun startDelayedLoadingProgress() {
        webProgressController.start()
    }

    private fun updateLoadingProgress(progress: Int) {
        webProgressController.update(progress)
    }

    private fun finishLoadingProgress() {
        webProgressController.finish()
    }

    private fun cancelLoadingProgress() {
        webProgressController.cancel()
    }

    private fun updateWebErrorMessage(message: String?) {
        // A blank but non-null message still shows the error view, with the unknown-error text.
        // Only null hides it.
        val displayMessage = message
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: string(R.string.mkwebview_unknown_error)
        tvWebErrorMessage?.text = getString(
            R.string.mkwebview_page_error_detail,
            displayMessage)
        webErrorView?.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    private fun showWebLoadError(errorMessage: String) {
        updateWebErrorMessage(errorMessage)
        showCommonTitleForError()
    }

    private fun showCommonTitleForError() {
        restoreCommonTitleForLoadError()
    }

    private fun restoreCommonTitleForLoadError() {
        // When the host is MKWebViewActivity, the title bar shows during errors even if showNav is
        // off. Other hosts follow showNav alone.
        setCommonTitleVisible(isStandalonePage() || config.showNav)
    }

    private fun restoreCommonTitleForNormalPage() {
        setCommonTitleVisible(config.showNav)
    }

    private fun isStandalonePage(): Boolean {
        return activity is MKWebViewActivity
    }
    // endregion Business [核心业务]

    // region Inner Types [内部类型]
    /*******************************************************
     * *****************************************************Inner Types[内部类型]*****************************************************
     */
    class WebAppInterface(
        val mWebFragmentCallBack: MkWebViewManager.MKBrowserCallBack?,
        private val activity: Activity
    ) {
        /**
         * Callable from page scripts as AndroidInterface.sendData. Such calls arrive on a WebView
         * background thread, not the main thread. Null becomes an empty string.
         */
        @JavascriptInterface
        fun sendData(value: String?) {
            mWebFragmentCallBack?.onOldLoginInfo(activity, value ?: "")
        }
    }

    /**
     * onProgress has a no-op default. An implementation whose onFileChoose returns true must later
     * answer filePathCallback.
     */
    interface OnWebViewListener {
        fun onProgress(webView: WebView?, progress: Int) {}
        fun onFileChoose(acceptTypes: Array<String>, filePathCallback: ValueCallback<Array<Uri>>): Boolean
    }
    // endregion Inner Types [内部类型]

    // region Helpers [工具方法]
    /*******************************************************
     * *****************************************************Helpers[工具方法]*****************************************************
     */
    open fun getWebViewSetting(webSettings: WebSettings): WebSettings {
        // Open for subclasses, and called after the user agent has been set. JavaScript and DOM
        // storage are enabled, mixed content is blocked, and file URLs cannot reach other files or
        // other origins.
        webSettings.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            savePassword = false
            cacheMode = WebSettings.LOAD_DEFAULT
            setJavaScriptEnabled(true)
            databaseEnabled = true
            setDomStorageEnabled(true)
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = true
            allowFileAccess = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        return webSettings
    }

    private fun applyWebViewSettings(webSettings: WebSettings) {
        // Removes any token matching the regex from the platform user agent and collapses runs of
        // whitespace, then appends the app suffix with productId, version name and channel.
        val originUserAgent = webSettings.userAgentString ?: ""
        webSettings.userAgentString =
            originUserAgent.replace("\\s*UCBrowser/[^\\s]+".toRegex(), "")
                .replace("\\s+".toRegex(), " ")
                .trim() +
                    " SampleAPP(android,20260109," +
                    config.productId + "," +
                    AppInfo.getAppVersionName() + "," +
                    AppInfo.getAppChannel() + ")"
        // The settings are applied after the user agent, so an override of getWebViewSetting can
        // still change either.
        getWebViewSetting(webSettings)
    }

    /**
     * 在 IO 线程记录日志
     */
    private fun writeLog(level: String, msg: String) {
        // Each call launches a separate fire-and-forget coroutine on IO, so the order in which
        // separate log lines are written is not guaranteed.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            LogWriter.write(level, TAG, msg)
        }
    }
    // endregion Helpers [工具方法]

}
