/*
 * Routes many unrelated library and UI callbacks through one class. Each instance holds a target
 * object and a kind number, and each overridden method casts target to the type that callback
 * needs. Some methods also switch on kind to pick between several targets. The handlers load a
 * binary weight file and then fetch or rebuild per-entry rule files, post gzipped JSON log batches
 * over HTTP, prune an observer list, forward download progress, handle activity results for two
 * screens, fit a tab bar to the navigation bar and read messaging registration bundles. Nothing is
 * kept between calls except target and the global managers and registries the handlers touch.
 */
package app.melnelin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import com.briteto.parent.hometabbar.view.HomeTabLayout
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.me.languageText
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.f0_2
import com.google.firebase.messaging.h0_2
import com.huawei.hms.network.embedded.c7
import com.huawei.hms.network.embedded.p6_2
import com.drabelia.mkbase.utils.ToastUtils
import com.umeng.commonsdk.listener.OnGetOaidListener
import com.yiqicheng.parental.R

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory

import org.json.JSONObject

import razerdp.basepopup.u_2

import rxhttp.wrapper.entity.ProgressT

import androidx.activity.result.ActivityResultCallback as ResultListener
import unbindstate.UnbindManager as ChildUnbindManager
import collectionutil.CollectionConstants
import collectionutil.CollectionUtils
import collectionutil.IterableUtils
import androidx.compose.runtime.snapshots.ObserverHandle as EventCallback
import com.google.firebase.components.ComponentContainer as InstanceContainer
import com.google.firebase.components.ComponentFactory as InstanceFactory
import app.melnelin.RuleFileCallback as ResultCallback
import app.crash.CrashGuard
import credentials.SuccessCallback
import app.dashboard.NoticeDataFragment
import app.dashboard.UseLogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.facebook.appevents.internal.FileDownloadTask as DownloadTask
import com.facebook.appevents.internal.FileDownloadTask.Callback as FileCallback
import com.google.firebase.encoders.EncodingException
import app.geofence.GeofencePlaceCallback
import app.version.ObjectHolder
import jsonencoding.EncoderConfig
import jsonencoding.JsonEncoderContext
import launcher.CoroutineLauncher
import callbacks.ListCallback
import logging.TransportLog
import com.google.android.datatransport.cct.internal.BatchedLogRequest as BatchedRequest
import com.google.android.datatransport.cct.internal.LogResponse
import app.login.SuspendTaskCoroutine
import support.OaidRequest as OaidReceiver
import refresh.RefreshCallback
import com.facebook.appevents.ml.MTensor as FloatBlock
import resources.ResourceUtils
import com.facebook.appevents.ml.Utils as RuleCache
import com.facebook.appevents.ml.Model as RuleTable
import com.facebook.appevents.ml.ModelManager.TaskHandler as SlaveEntry
import app.login.check.ProfileNativeFragment
import snapshot.ObserverRegistry
import textutil.CharsetHolder
import strings.StringUtils
import transport.HttpResponse
import transport.TransportBackend
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import androidx.compose.runtime.MutableState

/**
 * target is what every callback acts on, and kind picks the branch in onSelect, onRefresh,
 * onActivityResult, onComplete(Task) and onSuccess; the other methods ignore kind. An instance
 * must be built with the target type its registered callback casts to, or that callback throws
 * ClassCastException.
 */
class TaskDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : ResultListener<Any?>,
    InputConnectionCompat.OnCommitContentListener, EventListener.Factory,
    Continuation<Any?, Any?>, OnCompleteListener<Any?>, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    ListCallback, RefreshCallback, FileCallback, OnSuccessListener<Any?>, c7.b_2, EventCallback, InstanceFactory<Any?>,
    OnApplyWindowInsetsListener, OnGetOaidListener {

    /**
     * Expects target to be an ArrayList of SlaveEntry. It parses the weight file, renames its keys
     * through the alias table and builds one RuleTable from them. It then gives each entry a
     * ResultCallback for that entry's rule file. If any stage yields null, no entry is processed.
     */
    override fun onComplete(file: File) {
        val transferBlocks = target as ArrayList<*>
        val ruleBlockCache = RuleTable.keyMap
        var weights: HashMap<String, FloatBlock>? = null
        // When CrashGuard marks RuleCache as crashing, parsing is skipped and weights stays null,
        // so the whole method does nothing.
        if (!CrashGuard.isCrashing(RuleCache::class.java)) {
            // The inner catch swallows ordinary Exceptions and leaves weights null; the outer
            // catch only sees other Throwables, which are reported to CrashGuard.
            try {
                try {
                    // Layout: 4-byte little-endian length of a JSON shape table, the table itself,
                    // then little-endian float data for each key in sorted key order.
                    val stream = FileInputStream(file)
                    // available() is taken as the file size, and readFully then reads exactly that
                    // many bytes.
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Files shorter than the 4-byte header yield no weights.
                    if (available >= 4) {
                        val header = ByteBuffer.wrap(bytes, 0, 4)
                        header.order(ByteOrder.LITTLE_ENDIAN)
                        // Example: header bytes 10 00 00 00 give jsonLength 16, so the table spans
                        // bytes 4 to 19 and float data starts at offset 20.
                        val jsonLength = header.int
                        var offset = jsonLength + 4
                        // If the declared table runs past the end of the file, nothing is parsed.
                        if (available >= offset) {
                            val json = JSONObject(String(bytes, 4, jsonLength, CharsetHolder.defaultCharset))
                            val names = json.names()
                            val length = names.length()
                            val keys = arrayOfNulls<String>(length)
                            for (index in 0 until length) {
                                keys[index] = names.getString(index)
                            }
                            // Sorting makes the read order independent of JSON key order, so the
                            // float blocks must be stored in ascending key order.
                            if (length > 1) {
                                Arrays.sort(keys)
                            }
                            val parsed = HashMap<String, FloatBlock>()
                            var complete = true
                            for (key in keys) {
                                if (key == null) {
                                    continue
                                }
                                val shapeArray = json.getJSONArray(key)
                                val shape = IntArray(shapeArray.length())
                                // size is the product of the dimensions. For example, shape [2, 3]
                                // gives 6 floats, or 24 bytes; an empty shape gives size 1.
                                var size = 1
                                for (index in shape.indices) {
                                    shape[index] = shapeArray.getInt(index)
                                    size *= shape[index]
                                }
                                val byteCount = size * 4
                                val end = offset + byteCount
                                // A single block that overruns the file discards every key parsed
                                // so far, because weights is only set when complete stays true.
                                if (end > available) {
                                    complete = false
                                    break
                                }
                                val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                buffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = FloatBlock(shape)
                                // Reads size little-endian floats starting at offset into the
                                // tensor's data array.
                                buffer.asFloatBuffer().get(tensor.data, 0, size)
                                parsed[key] = tensor
                                // Blocks are laid out back to back, so the next key starts where
                                // this one ended.
                                offset = end
                            }
                            if (complete) {
                                weights = parsed
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, RuleCache::class.java)
            }
        }
        var renamedWeights: HashMap<String, FloatBlock>? = null
        if (weights != null) {
            val remapped = HashMap<String, FloatBlock>()
            // If reading the alias table throws, the error is reported and a null table is used,
            // which discards all weights below.
            val aliases: Map<*, *>? = if (!CrashGuard.isCrashing(RuleTable::class.java)) {
                try {
                    RuleTable.keyMap
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, RuleTable::class.java)
                    null
                }
            } else {
                null
            }
            // A key listed in the alias table without a value discards the whole set.
            var complete = true
            for ((name, tensor) in weights) {
                var key = name
                // With no alias table at all, nothing is renamed and the set is dropped.
                if (aliases == null) {
                    complete = false
                    break
                }
                // Names absent from the table keep their own key. If two names end up with the
                // same key, whichever comes later in HashMap iteration overwrites the earlier one.
                if (aliases.containsKey(name)) {
                    val alias = aliases[name] as String?
                    if (alias == null) {
                        complete = false
                        break
                    }
                    key = alias
                }
                remapped[key] = tensor
            }
            if (complete) {
                renamedWeights = remapped
            }
        }
        // A RuleTable that fails to build from the renamed weights is treated as absent, so no
        // rule files are handled.
        val removeRuleBlocks: RuleTable? = if (renamedWeights != null) {
            try {
                RuleTable.fromWeights(renamedWeights)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (removeRuleBlocks != null) {
            val size = transferBlocks.size
            for (index in 0 until size) {
                val entry = transferBlocks[index] as SlaveEntry
                // Example: an entry with useCase "x" and versionId 3 uses the file name "x_3_rule"
                // inside the ML directory.
                val rebuildFileName = "${entry.useCase}_${entry.versionId}_rule"
                val url = entry.ruleUri
                // Every entry shares the same RuleTable; only the entry differs between callbacks.
                val rebuildTask = ResultCallback(15, entry, removeRuleBlocks)
                val ruleFile = File(RuleCache.getMlDir(), rebuildFileName)
                // A download is started only when the entry has a URL and the file is not cached
                // yet, and rebuildTask is passed as the download's callback.
                if (url != null && !ruleFile.exists()) {
                    DownloadTask(
                        url,
                        ruleFile,
                        rebuildTask
                    ).execute()
                    continue
                }
                // Reached for cached files and also for entries without a URL, in which case
                // ruleFile may not exist when the callback receives it.
                rebuildTask.onComplete(ruleFile)
            }
        }
    }

    /**
     * Kind 8 handles a language pick on the settings screen; any other kind treats target as a
     * list of dates and position as an index into it.
     */
    override fun onSelect(position: Int, value: String?) {
        when (kind) {
            8 -> {
                val settingActivity = target as AppSettingActivity
                val selectedValue = AppSettingMgr.instance.languageList[position].value
                val languageValue = AppSettingMgr.instance.userAppConfigModel?.languageValue
                // Picking the language already configured does nothing, so no restart toast or
                // refresh is triggered.
                if (selectedValue != languageValue) {
                    AppSettingMgr.instance.userAppConfigModel?.languageValue = selectedValue
                    AppSettingMgr.instance.languageSettingHomeLiveData.value = true
                    AppSettingMgr.instance.updateUserAppConfigModel(null)
                    // The label shows the picked entry's string, or the follow-system text if no
                    // list entry has that value.
                    settingActivity.binding.languageText.text = ResourceUtils.getString(
                        settingActivity,
                        AppSettingMgr.instance.languageList.firstOrNull { it.value == selectedValue }?.resId
                            ?: R.string.language_followsys
                    )
                    // The language is applied only after the config model was updated and saved,
                    // and the home and pending live data are flagged afterwards so observers react
                    // to the new setting.
                    AppSettingMgr.instance.setLanguage(settingActivity, true)
                    ToastUtils.show(settingActivity.getString(R.string.language_change_need_restart))
                    AppSettingMgr.instance.themeSettingHomeLiveData.value = true
                    settingActivity.pendingLiveData.value = true
                }
                return
            }
            else -> {
                val items = target as List<*>
                // position must be inside the list, and each element must be a FootPrintDateModel.
                DashboardMgr.instance.selectDateAndRefresh(items[position] as FootPrintDateModel)
                return
            }
        }
    }

    /**
     * Kind 9 refreshes a profile fragment and kind 16 a use-log fragment; every other kind treats
     * target as a NoticeDataFragment.
     */
    override fun onRefresh() {
        when (kind) {
            9 -> ProfileNativeFragment.refreshAllData(target as ProfileNativeFragment)
            16 -> UseLogFragment.refreshUseLogData(target as UseLogFragment)
            else -> NoticeDataFragment.refreshNoticeData(target as NoticeDataFragment)
        }
    }

    /**
     * Delegates to c7.a with target, which must be a c7, and the incoming request.
     */
    override fun create(request: p6_2): c7 = c7.a(target as c7, request)

    @Throws(IOException::class)
    fun then(request: u_2): HttpResponse {
        val issue = target as TransportBackend
        val httpUrl = request.c as URL
        val instrumentationTokensDeObfuscate = "TRuntime." + "CctTransportBackend"
        // Logging happens only when the tag is loggable at INFO level.
        if (Log.isLoggable(instrumentationTokensDeObfuscate, Log.INFO)) {
            Log.i(instrumentationTokensDeObfuscate, String.format("Making request to: %s", httpUrl))
        }
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        val postRequestTimeout = 30000
        val urlConnection = httpUrl.openConnection() as HttpURLConnection
        urlConnection.connectTimeout = postRequestTimeout
        urlConnection.readTimeout = issue.readTimeout
        urlConnection.doOutput = true
        // Redirects are not followed, so a 301, 302 or 307 reaches the check below and is returned
        // with its Location.
        urlConnection.instanceFollowRedirects = false
        urlConnection.requestMethod = "POST"
        urlConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // The gzip Content-Encoding header matches the GZIPOutputStream used to write the body.
        urlConnection.setRequestProperty("Content-Encoding", "gzip")
        urlConnection.setRequestProperty("Content-Type", "application/json")
        urlConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a key.
        val apiKey = request.e as String?
        if (apiKey != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // ConnectException and UnknownHostException are caught before IOException, their
        // superclass, so they map to 500 while other IO and encoding failures map to 400.
        try {
            // Closing the gzip stream writes its trailer, and it must finish before responseCode
            // is read or the body would be truncated.
            urlConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    val encoderHolder = issue.encoderHolder
                    val logRequest = request.d as BatchedRequest
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val config = encoderHolder.config as EncoderConfig
                    val encoderContext = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    encoderContext.add(logRequest)
                    // finish ends the JSON document and flush pushes the buffered text into the
                    // gzip stream before it closes.
                    encoderContext.finish()
                    encoderContext.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        }
        val responseCode = urlConnection.responseCode
        if (Log.isLoggable(instrumentationTokensDeObfuscate, Log.INFO)) {
            Log.i(instrumentationTokensDeObfuscate, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug(
            "CctTransportBackend",
            "Content-Type: %s",
            urlConnection.getHeaderField("Content-Type")
        )
        TransportLog.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            urlConnection.getHeaderField("Content-Encoding")
        )
        // For a redirect, the Location header becomes the returned URL and the wait is 0.
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
            responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
            responseCode == 307
        ) {
            return HttpResponse(
                responseCode,
                URL(urlConnection.getHeaderField("Location")),
                0L
            )
        }
        // Any status other than 200 and the redirects above returns without reading a body.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            return HttpResponse(
                responseCode,
                null,
                0L
            )
        }
        // Only a 200 body is read. It is gunzipped only when Content-Encoding is exactly "gzip",
        // and its nextRequestWaitMillis becomes the returned wait.
        return urlConnection.inputStream.use { inputStream ->
            val readerStream: InputStream = if ("gzip" == urlConnection.getHeaderField("Content-Encoding"))
                GZIPInputStream(inputStream)
            else
                inputStream
            readerStream.use { stream ->
                val received = LogResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                HttpResponse(
                    responseCode,
                    null,
                    received
                )
            }
        }
    }

    /**
     * Removes target, a two-argument function, from the shared observer list while holding the
     * registry lock. It builds a new list and swaps the reference instead of editing the old one
     * in place.
     */
    override fun dispose() {
        val observer = target as Function2<*, *, *>
        synchronized(ObserverRegistry.lock) {
            val observers = ObserverRegistry.observers as Iterable<*>
            // sizeOrDefault only sets the new list's starting capacity, with 10 as the fallback.
            val remaining = ArrayList<Any?>(IterableUtils.sizeOrDefault(observers, 10))
            // Drops only the first matching registration.
            var removed = false
            for (item in observers) {
                var keep = true
                if (!removed && item == observer) {
                    removed = true
                    keep = false
                }
                if (keep) {
                    remaining.add(item)
                }
            }
            ObserverRegistry.observers = remaining
        }
    }

    /**
     * Wraps the progress values in ProgressT and offers them to target's channel.
     */
    fun onProgress(progress: Int, currentSize: Long, totalSize: Long) {
        val sink = target as ProducerScope<Any?>
        val progressT = ProgressT<Any?>(progress, currentSize, totalSize)
        (sink as SendChannel<Any?>).trySend(progressT)
    }

    /**
     * Kind 0 handles the result on the unbind/uninstall screen; every other kind handles the
     * package picker on the rule-edit screen.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val activity = target as ChildUnbindUninstallActivity
                val activityResult = result as ActivityResult
                val resultCode = activityResult.resultCode
                val data = activityResult.data
                // Requires RESULT_OK and a manager that can be read without throwing. Otherwise
                // the activity's state is left as it was.
                if (resultCode == Activity.RESULT_OK && runCatching { activity.manager }.getOrNull() != null) {
                    // A missing extra defaults to -1, so only a positive guardian count rebuilds
                    // the manager.
                    val guardianCountFromServer = data?.getIntExtra("guardian_count", -1) ?: -1
                    if (guardianCountFromServer > 0) {
                        activity.guardianCount = guardianCountFromServer
                        // A missing master flag keeps the activity's current value.
                        activity.currentGuardianIsMaster = data?.getBooleanExtra(
                            "current_guardian_is_master",
                            activity.currentGuardianIsMaster
                        ) ?: activity.currentGuardianIsMaster
                        val childUserId = activity.childUserIdLazy.value as String
                        val unbindManager = ChildUnbindManager(
                            activity.guardianCount,
                            childUserId,
                            activity.currentGuardianIsMaster
                        )
                        // The new manager replaces the old one, and uiState is set from its
                        // initial state so the screen redraws.
                        activity.manager = unbindManager
                        activity.uiState.value = unbindManager.currentState()
                    }
                }
                return
            }
            else -> {
                val activity = target as StrategyRuleEditActivity
                val refreshTick = activity.countState
                val selectedList = activity.selectedPackages
                val activityResult = result as ActivityResult
                // Cancelled results keep the current selection untouched.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    val rawSelected = data?.getStringArrayListExtra("result_selected_packages")
                    // A missing extra becomes an empty list, which still clears the previous
                    // selection.
                    val packages: Iterable<*> = rawSelected ?: CollectionConstants.EMPTY_LIST
                    selectedList.clear()
                    val filteredList = ArrayList<String>()
                    for (item in packages) {
                        val packageName = item as String?
                        if (!StringUtils.isBlank(packageName!!)) {
                            filteredList.add(packageName)
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    selectedList.addAll(CollectionUtils.toCollection(filteredList) as Collection<String>)
                    activity.syncTagName()
                    // Incrementing the counter gives observers of countState a changed value after
                    // the list was mutated in place.
                    refreshTick.intValue = refreshTick.intValue + 1
                }
                return
            }
        }
    }

    /**
     * Sets the tab container's height to the 55dp dimension plus the bottom navigation-bar inset.
     * Example: 165 px plus a 48 px inset gives 213 px. The same inset becomes bottom padding.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val tabLayout = target as HomeTabLayout
        val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val targetHeight = tabLayout.resources.getDimensionPixelSize(R.dimen.dp_55) + navigationBarsInsets

        // 调整容器的高度以包括导航栏高度
        if (view.layoutParams.height != targetHeight) {
            val layoutParams = view.layoutParams
            layoutParams.height = targetHeight
            view.layoutParams = layoutParams
        }

        // 更新容器的填充以避免遮挡
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBarsInsets)

        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }

    /**
     * Forwards committed content, such as images from a keyboard, to commitContentToView with
     * target as the view.
     */
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean = commitContentToView(
        target as View, inputContentInfo, flags, opts)

    /**
     * The task's outcome is not inspected. Kind 4 passes target to f0_2.a, kind 5 calls
     * trySetResult(null) on h0_2's b, and any other kind cancels the ScheduledFuture without
     * interrupting it if it is already running.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            4 -> f0_2.a(target as Intent?)
            5 -> (target as h0_2).b.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Reports the identifier, which may be null, through a suspend task launched on the main
     * dispatcher in a new scope. The receiver is read from the holder's value when the task runs.
     */
    override fun onGetOaid(oaid: String?) {
        val logIssue = target as ObjectHolder
        val scope = CoroutineLauncher.newScope()
        val task: suspend CoroutineScope.() -> Any? = { SuspendTaskCoroutine().reportOaid(oaid, logIssue.value as OaidReceiver) }
        CoroutineLauncher.launch(
            scope, Dispatchers.Main, task, 2)
    }

    /**
     * Kinds 11 to 14 pass the result to a SuccessCallback target; kind 26 and every other kind
     * pass it to a GeofencePlaceCallback.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            11 -> {
                val onSuccessCaller = target as SuccessCallback
                onSuccessCaller.invoke(result)
            }
            12 -> {
                val onSuccessCaller = target as SuccessCallback
                onSuccessCaller.invoke(result)
            }
            13 -> {
                val onSuccessCaller = target as SuccessCallback
                onSuccessCaller.invoke(result)
            }
            14 -> {
                val onSuccessCaller = target as SuccessCallback
                onSuccessCaller.invoke(result)
            }
            26 -> {
                val onSuccessCaller = target as GeofencePlaceCallback
                onSuccessCaller.invoke(result)
            }
            else -> {
                val onSuccessCaller = target as GeofencePlaceCallback
                onSuccessCaller.invoke(result)
            }
        }
    }

    /**
     * While touch exploration is on, the icon is hidden from accessibility services, and it is
     * exposed again when exploration turns off. Nothing changes if there is no input view or its
     * inputType is not 0.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val observer = target as ViewHolderAction
        val parentInput = observer.inputView
        if (parentInput != null) {
            if (parentInput.inputType != 0) {
                return
            }
            ViewCompat.setImportantForAccessibility(
                observer.iconView,
                if (enabled) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
            )
        }
    }

    /**
     * Turns a registration reply bundle into a String result or an IOException. getResult rethrows
     * an IOException the task failed with, and a null bundle means SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        val taskResult = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        val registrationId = taskResult.getString("registration_id")
        // registration_id is checked before unregistered, so a bundle carrying both returns the
        // registration id.
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = taskResult.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = taskResult.getString("error")
        // The "RST" error becomes INSTANCE_ID_RESET, and any other error string becomes the
        // exception message.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        // A bundle with none of the three keys is logged with a stack trace and treated as service
        // unavailable.
        Log.w(
            "FirebaseMessaging",
            "Unexpected response: $taskResult",
            Throwable()
        )
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * Returns target itself, so every container gets the same instance.
     */
    override fun create(container: InstanceContainer): Any? = target

    /**
     * asFactory wraps target in a factory that returns that same listener, so every call shares
     * one EventListener instance.
     */
    override fun create(source: Call): EventListener = (
        target as EventListener).asFactory().create(source)
}
