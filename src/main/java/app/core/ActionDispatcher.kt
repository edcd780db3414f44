/*
 * Wraps one no-argument action as a function object: the constructor pairs a numeric kind with a
 * target, and invoke casts the target to the type that kind expects, then acts on it or reads from
 * it. The kinds cover clearing pending state and invalidating Compose nodes, dismissing dialogs,
 * sending update commands to the selected bound user, building preferences and view models,
 * answering WebView and bridge callbacks, opening the child app with fallbacks, resuming a
 * recomposer awaiter, and registering a lifecycle observer. The class keeps no state beyond its
 * two fields. A target whose type does not match its kind fails with ClassCastException when
 * invoked.
 */
package app.core

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import launcher.LogDispatchers as AsyncDispatchers
import app.async.AwaiterContinuation
import app.async.ContinuationImpl
import coroutines.CoroutineLauncher
import app.bootstrap.AppUrls
import app.callback.BoundsData
import app.callback.BoundsHolder
import app.callback.BoundsSnapshot
import app.callback.DefaultsKey
import app.melnelin.StepUi
import app.cloud.OssDataHelper
import app.collections.CollectionHelper
import app.guard3.AppRequestHelper
import app.control.LoginMgr
import app.control.UserDataManager
import app.dashboard.AppUseDataFragment
import app.dashboard.UseLogFragment
import app.event.AppEventSerializer
import app.guard.ParamHolder
import app.guard.ResultHolder
import app.holder.LazyHolder
import app.holder.LazyMarker
import app.lifecycle.HostLifecycleObserver
import app.lifecycle.LifecycleHost
import log.LogTask
import app.measure.DimensionDefaults
import app.measure.MeasureState
import androidx.compose.ui.node.invalidateDraw as attachView
import androidx.compose.ui.node.invalidateSemantics as bindItems
import androidx.compose.ui.node.invalidateMeasurement as bindViews
import androidx.compose.ui.node.currentValueOf as readValue
import request.RequestHelper
import app.res.ResourceUtils
import app.runtime.RecomposerImpl
import app.runtime.RecomposerState
import app.tasks.clamp
import app.ui.ActionHolder
import app.ui.IconHolder
import app.ui.ToggleState
import app.unit.DpValue
import app.update.AppUpdateManager
import app.update.VersionUpdateDialog
import app.usage.ListHolder
import com.briteto.parent.chooseterminal.ChooseTerminalActivity
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.dashboard.AppUseWeeklyActivity
import com.briteto.parent.dashboard.model.AppUseHourModel
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.login.OverseasLoginFragment
import com.briteto.parent.login.model.UpdateVersionModel
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.update.FlavorModelResponse
import com.briteto.parent.update.model.AppCloudModel
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.MKWebViewActivity
import com.drabelia.mkwebview.MKWebViewFragment
import com.yiqicheng.parental.R
import device.DeviceBrandInfo
import java.util.concurrent.CancellationException

/**
 * 按 [kind] 分派执行的无参动作，[target] 为该动作作用的对象。
 */
class ActionDispatcher(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * The result depends on the kind. Some branches return true, some Unit, some a computed value,
     * and kind 4 returns the target itself. Any kind outside 0 to 28 falls into the else branch,
     * which treats the target as a LifecycleHost.
     */
    override fun invoke(): Any? {
        // Needed because casts such as ValueCallback<Uri?> and List<String> cannot be checked at
        // runtime under type erasure.
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            // The pending request is cleared before the three import-aliased Compose invalidations
            // of semantics, measurement and draw, so the passes they trigger no longer see it. The
            // branch returns true.
            0 -> run {
                val state = target as BindDeviceState
                state.pendingRequest = null
                state.bindItems()
                state.bindViews()
                state.attachView()
                true
            }

            // Same clear-then-invalidate sequence as kind 0, applied to ParentState's
            // pendingRefresh.
            1 -> run {
                val state = target as ParentState
                state.pendingRefresh = null
                state.bindItems()
                state.bindViews()
                state.attachView()
                true
            }

            // The safe call makes this a no-op when no action is set.
            2 -> run {
                val state = target as StepUi
                state.onAction?.invoke()
                Unit
            }

            3 -> run {
                val fragment = target as OverseasLoginFragment
                fragment.showRegionDialog()
                Unit
            }

            4 -> target

            // Reads the value for DefaultsKey.instance through the aliased currentValueOf. When it
            // is null, both bounds and boundsSnapshot become null. Otherwise the snapshot is a new
            // object built from the four edges.
            5 -> run {
                val boundsHolder = target as BoundsHolder
                val bounds = boundsHolder.readValue(DefaultsKey.instance) as BoundsData?
                boundsHolder.bounds = bounds
                boundsHolder.boundsSnapshot = bounds?.let {
                    BoundsSnapshot(it.left, it.top, it.right, it.bottom)
                }
                Unit
            }

            6 -> run {
                val dialog = target as VersionUpdateDialog
                dialog.dismiss()
                Unit
            }

            // The version code fills both code and codeName, so versionCode 12 gives codeName
            // "12". The command "UpdateVersionOn" carries "Applet" plus the model's JSON and goes
            // to LoginMgr's currently selected bound user.
            7 -> run {
                val page = target as FlavorModelResponse
                val versionModel = UpdateVersionModel().apply {
                    packageName = "com.briteto.manager"
                    downloadUrl = page.mdmUrl
                    code = page.versionCode
                    codeName = page.versionCode.toString()
                    content = ""
                    icon = ""
                }
                CommandModel(
                    "UpdateVersionOn",
                    AppEventSerializer.encodeArgs(
                        arrayOf(
                            "Applet",
                            JsonUtils.toJson(versionModel)
                        )
                    ),
                ).also { command ->
                    HubCommandSender.sendCommand(
                        LoginMgr.instance.selectedBindUser,
                        command,
                        AppRequestHelper(4),
                    )
                }
                Unit
            }

            // The command depends on the device's reported version code. For example, 425041500
            // takes the UpdateVersionOn path with a rebuilt model, while 425041501 or higher sends
            // UpdateVersionAppStore with the whole cloud model serialized.
            8 -> run {
                val model = target as AppCloudModel
                // A null device state throws NullPointerException here, before any command is
                // built.
                val deviceState = UserDataManager.loadDeviceState()!!
                if (deviceState.appVersionCode < 425041501L) {
                    val versionModel = UpdateVersionModel().apply {
                        packageName = model.packageName
                        downloadUrl = model.downloadUrl
                        code = model.versionCode
                        codeName = model.version
                        content = model.updateMessage
                        icon = ""
                    }
                    CommandModel(
                        "UpdateVersionOn",
                        AppEventSerializer.encodeArgs(
                            arrayOf(
                                "Applet",
                                JsonUtils.toJson(versionModel)
                            )
                        ),
                    ).also { command ->
                        HubCommandSender.sendCommand(
                            LoginMgr.instance.selectedBindUser,
                            command,
                            AppRequestHelper(5),
                        )
                    }
                } else {
                    CommandModel(
                        "UpdateVersionAppStore",
                        AppEventSerializer.encodeArgs(
                            arrayOf(
                                "Applet",
                                JsonUtils.toJson(model)
                            )
                        ),
                    ).also { command ->
                        HubCommandSender.sendCommand(
                            LoginMgr.instance.selectedBindUser,
                            command,
                            OssDataHelper(6)
                        )
                    }
                }
                Unit
            }

            // Returns the SharedPreferences file named by the delegate's prefsName, opened in
            // private mode.
            9 -> run {
                val key = target as PreferenceDelegate<*>
                AppUtils.getApplication().getSharedPreferences(key.prefsName, Context.MODE_PRIVATE)
            }

            // ViewModelProvider scoped to the activity hands back the same OrientationViewModel
            // instance on repeated calls while that activity's store lives.
            10 -> run {
                val activity = target as MKWebViewActivity
                androidx.lifecycle.ViewModelProvider(activity)[com.drabelia.mkwebview.model.OrientationViewModel::class.java]
            }

            11 -> run {
                val callback = target as OnBridgeCallback
                callback.onCallBack("1")
            }

            // Denies every resource the web page requested.
            12 -> run {
                val request = target as PermissionRequest
                request.deny()
            }

            // Delivering null lets the waiting web caller finish with no Uri selected.
            13 -> run {
                val callback = target as ValueCallback<Uri?>
                callback.onReceiveValue(null)
            }

            // Returns the held value cast to ResultHolder, or null while the holder still contains
            // a LazyMarker.
            14 -> run {
                val holder = target as LazyHolder
                holder.value.takeIf { it !is LazyMarker } as ResultHolder?
            }

            15 -> run {
                val request = target as ParamHolder
                request.value
            }

            16 -> run {
                val activity = target as ChooseTerminalActivity
                val tag = ChooseTerminalActivity.TAG
                // Only the first child package name is targeted.
                val targetPkg = CollectionHelper.firstOf(AppUrls.childPackageNames()) as String
                // The region checks run in order, so when neither isDomestic nor isOverseas holds,
                // the third URL is used.
                val childUrl = if (AppUrls.isDomestic()) {
                    "https://site-a.example/openchild"
                } else if (AppUrls.isOverseas()) {
                    "https://site-b.example/openchild"
                } else {
                    "https://site-c.example/openchild"
                }
                // 任一方式打开成功即结束；全部失败时回退为浏览器打开网页
                run openChild@{
                    // Both app routes are tried only when the package is installed. Otherwise
                    // control drops straight to the browser fallback.
                    if (DeviceBrandInfo.isPackageInstalled(targetPkg)) {
                        // The candidate URLs are tried in list order. The first start that does
                        // not throw ends the whole block through return@openChild.
                        val fullUrls = AppEventSerializer.encodeArgs(arrayOf(childUrl, AppUrls.childBaseUrl)) as List<String>
                        for (url in fullUrls) {
                            try {
                                activity.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                                        // Restricting the intent to the child package keeps
                                        // another app from handling the URL.
                                        `package` = targetPkg
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                )
                                val message = "startChild package=" + targetPkg + ", url=" + url + ", opened=true"
                                // Logging runs on the io dispatcher in a newly created scope, so
                                // the result is not awaited. The same pattern repeats after every
                                // outcome below.
                                CoroutineLauncher.launch(
                                    CoroutineLauncher.createScope(),
                                    AsyncDispatchers.io,
                                    LogTask("INFO", tag, message, null, 8),
                                )
                                return@openChild
                            } catch (e: Exception) {
                                val message = "startChild package=" + targetPkg + ", url=" + url + ", error=" + e
                                Log.e(tag, message)
                                CoroutineLauncher.launch(
                                    CoroutineLauncher.createScope(),
                                    AsyncDispatchers.io,
                                    LogTask("ERROR", tag, message, null, 8),
                                )
                            }
                        }
                        // Reached only after every URL has failed. It then opens an explicit
                        // settings activity of the child package by component name.
                        try {
                            val intent = Intent().apply {
                                component = ComponentName(targetPkg, "com.briteto.p4bu.setting.activity.SimpleSettingsActivity")
                                addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED,
                                )
                            }
                            // The PendingIntent uses request code 0 and FLAG_IMMUTABLE and is sent
                            // at once. A send failure is caught by the catch below.
                            PendingIntent.getActivity(
                                activity,
                                0,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE,
                            ).send()
                            val message = "startChild package=$targetPkg, settingsOpened=true"
                            CoroutineLauncher.launch(
                                CoroutineLauncher.createScope(),
                                AsyncDispatchers.io,
                                LogTask("INFO", tag, message, null, 8),
                            )
                            return@openChild
                        } catch (e: Exception) {
                            val message = "startChild package=$targetPkg, settingsError=$e"
                            Log.e(tag, message)
                            CoroutineLauncher.launch(
                                CoroutineLauncher.createScope(),
                                AsyncDispatchers.io,
                                LogTask("ERROR", tag, message, null, 8),
                            )
                        }
                    }
                    // Reached when the package is missing or both app routes failed.
                    try {
                        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(childUrl)).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            // The selector, a bare browsable https: intent, is used for
                            // resolution, so only browser apps match while the child URL is still
                            // delivered as data.
                            selector = Intent(Intent.ACTION_VIEW, Uri.parse("https:")).apply {
                                addCategory(Intent.CATEGORY_BROWSABLE)
                            }
                        }
                        activity.startActivity(webIntent)
                        val message = "startChild webFallback url=$childUrl"
                        CoroutineLauncher.launch(
                            CoroutineLauncher.createScope(),
                            AsyncDispatchers.io,
                            LogTask("INFO", tag, message, null, 8),
                        )
                    } catch (e: Exception) {
                        val message = "open child website failed: $e"
                        Log.e(tag, message)
                        CoroutineLauncher.launch(
                            CoroutineLauncher.createScope(),
                            AsyncDispatchers.io,
                            LogTask("ERROR", tag, message, null, 8),
                        )
                        // The toast appears only when the browser fallback also fails, after the
                        // error has been logged.
                        ToastUtils.showToast(
                            ResourceUtils.getString(activity, R.string.kids_install_open_fail)
                        )
                    }
                }
                Unit
            }

            17 -> run {
                val activity = target as AppSettingActivity
                val binding = activity.binding
                // With a new version available, the localized newversion text is appended in
                // parentheses after the version name.
                if (AppUpdateManager.haveNewVersion) {
                    binding.ivVersionValue.text =
                        RequestHelper.versionName() + "(" + ResourceUtils.getString(activity, R.string.newversion) + ")"
                } else {
                    binding.ivVersionValue.text = RequestHelper.versionName()
                }
                Unit
            }

            18 -> run {
                val model = target as ViewHolder
                model.attachView()
                Unit
            }

            19 -> run {
                val holder = target as ActionHolder
                holder.action.invoke()
                Unit
            }

            20 -> run {
                val measure = target as MeasureState
                // The default min and max are passed together with the measured value, and the
                // returned width is wrapped in a DpValue.
                val width = clamp(DimensionDefaults.min, DimensionDefaults.max, measure.value)
                DpValue(width)
            }

            21 -> run {
                val holder = target as IconHolder
                holder.icon
            }

            22 -> run {
                val state = target as ToggleState
                val checked = state.state
                // The toggle callback fires only while unchecked. This branch does not change the
                // state itself, so repeated calls while checked do nothing.
                if (!checked.value) {
                    state.onToggle?.invoke()
                }
                Unit
            }

            23 -> run {
                val fragment = target as AppUseDataFragment
                fragment.refreshAppUseDataIfAllowed()
                Unit
            }

            24 -> run {
                val activity = target as AppUseWeeklyActivity
                // Requests app-use data with argument 1, tagged as a manual refresh.
                DashboardMgr.getInstance().downAppUseData(activity, 1, DashboardMgr.RefreshSource.MANUAL)
                Unit
            }

            25 -> run {
                val fragment = target as UseLogFragment
                fragment.onRefreshClicked()
                Unit
            }

            26 -> run {
                val items = target as Array<*>
                items.iterator()
            }

            27 -> run {
                val recomposer = target as RecomposerImpl

                var toRecompose: AwaiterContinuation<Unit>? = null

                // Taking the awaiter and checking the state share one lock, so only one caller
                // obtains a given awaiter. The awaiter is taken before the shutdown check, so when
                // the exception is thrown it is never resumed.
                synchronized(recomposer.lock) {
                    toRecompose = recomposer.takeAwaiter()
                    // Any recomposer state ordered at or before ShuttingDown counts as shut down.
                    // The thrown exception carries the recomposer's close cause.
                    if (recomposer.state.value <= RecomposerState.ShuttingDown) {
                        throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                            .apply { initCause(recomposer.closeCause) }
                    }
                }
                // Resuming after the synchronized block means the continuation does not run while
                // the lock is held.
                if (toRecompose != null) {
                    (toRecompose as ContinuationImpl).resumeWith(Result.success(Unit))
                }
                Unit
            }

            // The value named count is the item list. The result is false for an empty list, and
            // otherwise depends only on whether the first item's hourString contains "/". Later
            // items are never checked.
            28 -> run {
                val holder = target as ListHolder
                holder.items.let { count ->
                    count.isNotEmpty() && (count[0] as AppUseHourModel).hourString.contains("/")
                }
            }

            else -> run {
                // Every invocation adds another HostLifecycleObserver built around the host, so
                // repeated calls register several observers.
                val host = target as LifecycleHost
                host.lifecycle.addObserver(HostLifecycleObserver(host))
                Unit
            }
        }
    }
}
