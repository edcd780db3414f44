/*
 * Runs one of many small tasks as a coroutine body, chosen by the integer kind and applied to the
 * single captured object, which each branch casts to the type it needs. create copies captured and
 * kind into a fresh instance bound to the new completion, invoke builds that instance and calls
 * invokeSuspend once with a successful Unit result, and invokeSuspend dispatches on kind. No
 * branch suspends or reads the incoming result, so each task completes inside that one call.
 * Branches share singletons such as LoginMgr, UserDataManager, the web bridge and RtcManager, and
 * the LiveData value setters they call must run on the main thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.coroutine

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.bootstrap.MkWebBridge as MKWebMgr
import app.melnelin.ActivityActionTask
import app.cyreria.MelneLinRepository
import app.compose.shader.ActionRunner
import app.control.LoginMgr
import app.control.UserDataManager
import app.dialog.PurchaseDialog as AlertDialogBuilder
import android.app.Dialog as ConfirmDialog
import callback.DialogCallback
import app.disk.DiskCache
import app.guard2.RtcManager
import app.image.ImageRequestHolder
import app.log.FdLog as LogUtil
import security.PasswordRoutes
import app.screenshot.callback.VoucherUseDialog
import app.solrador.SolraDorRulesKt as SolraDorModel
import app.solrador.buildSiteRuleState
import app.ui.AppAction
import errors.ExceptionUtils
import resources.ResourceUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.screenshot.ScreenRecordActivity
import com.briteto.parent.screenshot.model.ScreenShotType
import com.github.lzyzsd.jsbridge.OnBridgeCallback
import com.yiqicheng.parental.R
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import okio.blackholeSink
import okio.buffer

// Shared coroutine body: [kind] selects which task runs on [captured].
class SuspendTask(val captured: Any?, completion: Continuation<Any?>?, val kind: Int) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Each start gets its own instance carrying the same captured object and kind; the scope
     * passed as value is dropped.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = SuspendTask(captured, completion as Continuation<Any?>, kind) as Continuation<Unit>
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? = when (kind) {
        // Kinds 0, 11 and 14 produce a value (the session, the captured object, the site rule
        // state), so their return is passed through; kind 7 yields Unit either way, while other
        // kinds run and then return Unit.
        0, 7, 11, 14 -> (create(p1, p2) as SuspendTask).invokeSuspend(Result.success(Unit))
        else -> { val m = create(p1, p2) as SuspendTask; val a1 = kotlin.Unit; m.invokeSuspend(Result.success(a1)); a1 }
    }
    /**
     * A captured object of the wrong type for the chosen kind makes the cast throw
     * ClassCastException before any work is done.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? = when (kind) {
0 -> { run {
        val c1 = captured as RefreshTask
val c2 = c1.widgetType
val b2 = c1.context
// Kind 0 opens a text classification session tagged with the package name and widget type, stores
// it on the task and returns it; TextClassificationContext needs API level 28.
c1.session = b2.getSystemService(android.view.textclassifier.TextClassificationManager::class.java).createTextClassificationSession(
    android.view.textclassifier.TextClassificationContext.Builder(
        b2.packageName, when (c2) {
        WidgetType.EDIT_TEXT -> "edittext"
        WidgetType.TEXT_VIEW -> "textview"
        }).build()
)
c1.session } }
1 -> { run {
        val a1 = kotlin.Unit
    // 获取当前绑定信息
val bindInfoModel = LoginMgr.instance.bindInfoModel
// 从 BindInfoModel 中获取 deviceUserList
val deviceUserList = bindInfoModel.deviceUserList
// Kind 1 drops the child user from the bind list; if that id is absent nothing is changed or
// dispatched.
val a2 = (captured as MelneLinRepository).childUserId
// 检查 deviceUserList 中是否存在 deviceUserId 等于 app.cyreria.MelneLinRepository.childUserId 的对象
val exists = deviceUserList.any { it.deviceUserId == a2 }
if (exists) {
    // 过滤掉 deviceUserId 等于 a2 的元素
    val filteredList = deviceUserList.filter { it.deviceUserId != a2 }

    val loginMgr = LoginMgr.instance
    // Example: list [A, B, C], removed id B, selectBindUserId2 equal to B gives selectBindUserId
    // A; removing the only entry leaves it as an empty string.
    if (loginMgr.selectBindUserId2 == a2) {
        loginMgr.selectBindUserId = filteredList.firstOrNull()?.deviceUserId ?: ""
    }
    // 遍历这个列表，并修改每个 BindUserModel 的 selected 字段
    for (item in filteredList) {
        val userId =  item.deviceUserId
        // The flag is compared against selectBindUserId2 read after the possible reassignment
        // above, so at most the matching entries end up selected.
        item.isSelected = userId == LoginMgr.instance.selectBindUserId2
    }
    bindInfoModel.deviceUserList = filteredList
    LoginMgr.instance.bindInfoModel = bindInfoModel
    // The JSON is read after the model is stored back in LoginMgr, then pushed to the web bridge.
    var jsonInfo = LoginMgr.instance.bindInfoModelString2
    MKWebMgr.instance.dispatchBindInfo(jsonInfo)
}
a1 } }
2 -> { run {
            val realBoudId = (captured as BindUserModel).deviceUserId
// Kind 2 publishes the device user id to observers of userIdLiveData.
UserDataManager.instance.userIdLiveData.value = realBoudId
        } }
3 -> { run {
            // Kind 3 shows a toast of the localized failure word, a colon and the description of
            // the captured Throwable.
            ToastUtils.show("${ResourceUtils.getString(R.string.word_failed)}:${ExceptionUtils.describe(captured as Throwable)}")
        }; Unit }
4 -> { run { 
            val loginMgr = captured as LoginMgr
            // Kind 4 sends the serialized user info to every bridge listener, then re-posts
            // userInfoModel; LiveData notifies observers even when the same object is set again.
            val  info = loginMgr.getUserInfoModelString2()
            LogUtil.v("MKWebMgr", "onRefreshUserInfo ToMKBrowser info = $info", "DEBUG")
            for (listener in MKWebMgr.instance.listeners) {
                listener.onRefreshUserInfo(info)
            }
            // 刷新整个userInfoModel
            loginMgr.userInfoLiveData.value = loginMgr.userInfoModel
        } }
5 -> { run {
            // Kind 5 resets the counter to 0; any Throwable from the setter is caught and ignored.
            try {
                (captured as MutableLiveData<Int>).value = 0
            } catch (e: Throwable) {

            }
        } }
6 -> { run {
            val deviceUserId = captured as String
            // Kind 6 marks the device user offline by posting the pair (id, false), logging to
            // both logcat and LogUtil.
            UserDataManager.instance.userState.value = Pair(deviceUserId, false)
            Log.e(MainHubConnManager.TAG, "孩子端 $deviceUserId 已离线")
            LogUtil.v(MainHubConnManager.TAG, "孩子端 $deviceUserId 已离线", "ERROR") }; Unit }
7 -> { run { 
            val ntf = captured as DiskCache
            // Kind 7 holds the cache's own lock so trimming and journal rebuilding do not
            // interleave with other cache operations; an uninitialized or closed cache is left
            // untouched.
            synchronized(ntf) {
                if (!ntf.initialized || ntf.closed) {
                    return@run
                }
                try {
                    ntf.trimToSize()
                } catch (e: IOException) {
                    // A trim failure is only recorded; the journal check below still runs.
                    ntf.trimFailed = true
                }
                try {
                    // Example: operationCount 1999 skips the rebuild, 2000 triggers it.
                    if (ntf.operationCount >= 2000) {
                        ntf.rebuildJournal()
                    }
                } catch (e: IOException) {
                    ntf.rebuildFailed = true
                    // After a failed rebuild, journal writes go to a buffered blackhole sink and
                    // are discarded instead of throwing.
                    ntf.journalWriter = blackholeSink().buffer()
                }
            } }; Unit }
8 -> { run { 
            (captured as PasswordRoutes).onSecurityPwdListener.onSuccess()
        }; Unit }
9 -> { run {
        (captured as AppAction).perform()
        }; Unit }
10 -> { run { 
        val imageRequestHolder = captured as ImageRequestHolder
        // Kind 10 reads the lifecycle before cancelling the job, removes both the target observer
        // and the request from it, then clears currentRequest; with no request only the clearing
        // happens.
        imageRequestHolder.currentRequest?.let { 
            val lifecycle = it.lifecycle
            it.job.cancel(null)
            it.targetObserver?.let { viewLifecycle ->
        lifecycle.removeObserver(viewLifecycle)
            }
            lifecycle.removeObserver(it)
        }
        imageRequestHolder.currentRequest = null } }
// Kind 11 returns the captured object unchanged.
11 -> { run { captured } }
12 -> { run {
            val activity = captured as ScreenRecordActivity
            // Kind 12 offers a voucher dialog while RtcManager.retryCount is above zero, otherwise
            // a purchase dialog; only screen, camera and audio recording map to a package.
            if(RtcManager.retryCount>0){
                val title: String
                val multiPackageId: String
                val useDuration: String
                when(activity.screenShotModel.type){
                    ScreenShotType.ScreenRecord ->{
                        title =  ResourceUtils.getLocalizedString(activity,R.string.product_senior_screen_package)
                        multiPackageId = "SeniorScreenPackage"
                        useDuration = ResourceUtils.getLocalizedString(activity,R.string.gift_senior_screen_duration)
                    }
                    ScreenShotType.CameraRecord ->{
                        title =  ResourceUtils.getLocalizedString(activity,R.string.product_continuous_video_package)
                        multiPackageId = "ContinuousVideoPackage"
                        useDuration = ResourceUtils.getLocalizedString(activity,R.string.gift_continuous_video_duration)
                    }
                    ScreenShotType.AudioRecord ->{
                        title =  ResourceUtils.getLocalizedString(activity,R.string.product_continuous_audio_package)
                        multiPackageId = "ContinuousAudioPackage"
                        useDuration = ResourceUtils.getLocalizedString(activity,R.string.gift_continuous_audio_duration)
                    }
                    else -> return@run
                }
                val voucherUseDialog =  VoucherUseDialog(activity)
                voucherUseDialog.voucherCode = title
                voucherUseDialog.validity = useDuration
                voucherUseDialog.onConfirm = ActivityActionTask(activity, title,multiPackageId,15)
                voucherUseDialog.onCancel = DialogCallback(12)
                voucherUseDialog.show()
            }else{
                var msg_id: String
            when(activity.screenShotModel.type){
            ScreenShotType.ScreenRecord ->{
                msg_id= ResourceUtils.getLocalizedString(activity,R.string.feature_senior_screen)
            }
            ScreenShotType.CameraRecord ->{
                msg_id= ResourceUtils.getLocalizedString(activity,R.string.feature_continuous_video)
            }
            ScreenShotType.AudioRecord ->{
            msg_id= ResourceUtils.getLocalizedString(activity,R.string.feature_continuous_audio)
            }
            else ->{
                // Without a positive retryCount, unmatched types fall back to a generic feature
                // text, so the purchase dialog always appears; e.g. CameraRecord formats the buy
                // message with the continuous video feature string.
                msg_id = ResourceUtils.getLocalizedString(activity,R.string.feature_this_function)
            }
            }
            val dp = AlertDialogBuilder(activity)
                dp.onConfirm = { ActionRunner(activity, 7)() }
                dp.onCancel = DialogCallback(12)
                dp.showDialog(
                ResourceUtils.getLocalizedString(activity,R.string.rtc_no_available_duration),
                ResourceUtils.formatString(activity,R.string.buy_dialog_message,msg_id),
                ResourceUtils.getLocalizedString(activity,R.string.word_cancel),
                ResourceUtils.getLocalizedString(activity,R.string.word_buy_now)
            )
        } }; Unit }
13 -> { run { 
        LogUtil.v("AgorartcManager", "onRequestToken", "INFO")
            val ntf = captured  as RtcManager
            // Kind 13 shows the token error message and, if a current shot exists, reports its
            // screen seconds.
            ntf.listener?.showMessage(ResourceUtils.getString(R.string.rtc_parent_token_error), false)
        ntf.currentShot?.let { RtcManager.reportScreenSeconds(it) } }; Unit }
// Kind 14 returns the site rule state built from the captured model.
14 -> { run { buildSiteRuleState(captured as SolraDorModel) } }
15  -> {  run {
            (captured as ConfirmDialog).show()
        }; Unit }
16  -> {  run {
            // Kind 16 clears the geofence search results; kind 17 resets the address label to the
            // unknown-address text.
            val binding = captured as GeofenceSetActivity
            binding.clearSearchResults()
        }; Unit }
17  -> {  run {
            val binding = captured as GoogleGeofenceSetActivity
            binding.binding.tvAddress.text = ResourceUtils.getLocalizedString(
                binding,
                R.string.geofence_address_unknown
            )
        }; Unit }
        else  -> {  run {
            (captured as OnBridgeCallback?)?.onCallBack("")
        }; Unit }
    }
}
