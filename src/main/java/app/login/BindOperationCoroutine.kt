/*
 * Bundles several unrelated suspend routines into one callable object. Each constructor stores its
 * arguments in seven untyped saved slots and fixes a switch index. invoke later casts those slots
 * back and runs the matching routine. The routines cover a login-failure handler, two priority
 * mutual-exclusion runners, an image step that writes to a memory cache, a snapshot-observing
 * flow, a bind-code verification flow and a content-observer flow. The slot layout is the only
 * link between a constructor and its routine, so changing one side without the other makes the
 * casts fail at run time.
 */
package app.login

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.snapshots.Snapshot
import logging.LogWriteCoroutine
import logging.LogFormatter as LogWriter
import app.login.bind.BindEmailDialog
import app.mutex.PriorityMutator
import app.mutex.PriorityMutex
import app.exceptions.ApiException2
import errors.ExceptionUtils
import app.support.AppUtils.Companion.dismissLoadingViews
import resources.ResourceUtils
import com.drabelia.mkbase.utils.ToastUtils
import coil.EventListener
import coil.ImageLoader as EngineInterceptor
import coil.intercept.Interceptor
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.request.Options
import coil.request.ErrorResult
import coil.request.SuccessResult
import com.briteto.parent.valvano.manager.BindCodeVerifier
import com.briteto.parent.valvano.model.ValvaNoBindCodeDeviceMatchResult
import com.briteto.parent.valvano.model.ValvaNoBindCodeInfo
import com.briteto.parent.valvano.model.ValvaNoBindCodeVerificationResult
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoOwnershipCheckResult
import com.briteto.parent.valvano.model.normalizedModelName
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.briteto.parent.login.OverseasLoginFragment
import com.weikaiyun.fragmentation.SupportActivity
import com.yiqicheng.parental.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Holds the captured state of several suspend blocks; [switchIndex] selects the one that runs. */
@Suppress("UNCHECKED_CAST")
class BindOperationCoroutine private constructor(
    private val switchIndex: Int,
    private val loginState: Int,
    private var savedFirst: Any?,
    private var savedSecond: Any?,
    private var savedThird: Any?,
    private var savedFourth: Any?,
    private var savedFifth: Any?,
    private var savedSixth: Any?,
    private var savedSeventh: Any?,
) : suspend (Any?) -> Unit {

    /**
     * Index 0 layout: savedFirst holds the error and savedSecond the fragment. savedThird to
     * savedSeventh hold the country code, account, password, verify code and token, in that order.
     * loginState is kept separately because runEmailError compares it directly.
     */
    constructor(
        loginState: Int,
        error: Throwable,
        fragment: OverseasLoginFragment,
        countryCode: String?,
        account: String?,
        password: String?,
        verifyCode: String?,
        token: String?,
    ) : this(0, loginState, error, fragment, countryCode, account, password, verifyCode, token)

    /**
     * Index 1 leaves the first four slots null. The priority, mutex and block go into savedFifth,
     * savedSixth and savedSeventh, where runRetryCoroutine reads them.
     */
    constructor(priority: MutatePriority, mutatorMutex: MutatorMutex, block: suspend () -> Any?) :
        this(1, 0, null, null, null, null, priority, mutatorMutex, block)

    /**
     * Index 2 uses the same slot layout as index 1, but with a PriorityMutex, which runMutation
     * drives by hand instead of through MutatorMutex.
     */
    constructor(priority: MutatePriority, priorityMutex: PriorityMutex, block: suspend () -> Any?) :
        this(2, 0, null, null, null, null, priority, priorityMutex, block)

    /**
     * Index 3 fills all seven slots in argument order. runImageResult reads every slot except
     * savedThird.
     */
    constructor(
        interceptor: EngineInterceptor,
        request: ImageRequest,
        mappedData: Any?,
        options: Options,
        eventListener: EventListener,
        cacheKey: MemoryCache.Key?,
        chain: Interceptor.Chain?,
    ) : this(3, 0, interceptor, request, mappedData, options, eventListener, cacheKey, chain)

    /**
     * Index 4 stores only the block, in savedSeventh. runStateFlow re-evaluates it inside
     * read-tracking snapshots.
     */
    constructor(block: () -> Any?) : this(4, 0, null, null, null, null, null, null, block)

    /**
     * The caller supplies the index, and the four values plus the context land in savedThird to
     * savedSeventh; continuation is not stored. Index 5 routes to runVerify, which treats these
     * slots as bind code, account id, device id, operation and activity. Any other index routes to
     * runContentObserver, which treats them as resolver, uri, observer, channel and context.
     */
    constructor(first: Any?, second: Comparable<*>?, third: Any?, fourth: Any?, context: Context?, continuation: Any?, index: Int) :
        this(index, 0, null, null, first, second, third, fourth, context)

    /**
     * Login-failure handler. Loading views are dismissed first, whatever the error. The
     * email-binding dialog opens only when loginState is 2 and the error is an ApiException2 whose
     * code is 525. Every other case shows a toast instead.
     */
    private fun runEmailError(fragment: OverseasLoginFragment, error: Throwable, countryCode: String?, account: String?) {
        dismissLoadingViews()
        if (loginState == 2 && error is ApiException2 && ExceptionUtils.getCode(error) == 525) {
            // The listener carries the whole login context, including password, verify code and
            // token from the saved slots, so the dialog can act on the same attempt.
            val activity: SupportActivity = OverseasLoginFragment.getHostActivity(fragment)
            val listener = BindEmailListener()
            listener.fragment = fragment
            listener.countryCode = countryCode
            listener.account = account
            listener.password = savedFifth as String?
            listener.verifyCode = savedSixth as String?
            listener.token = savedSeventh as String?
            try {
                // Only one dialog is kept at a time. Any previous one has its countdown cancelled
                // and its view removed, and failures there are swallowed so they cannot block
                // showing the new dialog.
                val existing = BindEmailDialog.instance
                if (existing != null) {
                    try {
                        existing.countDownTimer?.cancel()
                        existing.viewManager.removeView(existing)
                    } catch (cause: Throwable) {
                    }
                }
                // The instance is cleared before the new dialog is built, so a constructor that
                // throws leaves it null rather than pointing at the removed dialog.
                BindEmailDialog.instance = null
                BindEmailDialog.instance = BindEmailDialog(activity, listener)
            } catch (cause: Throwable) {
                // A failure to show the dialog is written to Logcat at once and also handed to the
                // logging scope on the IO dispatcher, so the write does not run on the caller's
                // thread.
                val message = "show Throwable = $cause"
                Log.e("BindEmailView", message)
                LogWriter.scope.launch(
                    Dispatchers.IO,
                    block = LogWriteCoroutine("ERROR", "BindEmailView", message, null, 8)
                        as suspend CoroutineScope.() -> Unit
                )
            }
        } else {
            // The toast joins the localized failure text and the error message with a full-width
            // colon.
            ToastUtils.show(ResourceUtils.getString(fragment, R.string.login_failed) + "：" + ExceptionUtils.getMessage(error))
        }
    }

    /**
     * The scope argument is unused here; cancellation comes from MutatorMutex itself.
     */
    private suspend fun runRetryCoroutine(scope: CoroutineScope): Any? {
        val priority = savedFifth as MutatePriority
        val mutatorMutex = savedSixth as MutatorMutex
        val block = savedSeventh as suspend () -> Any?
        // MutatorMutex.mutate cancels a running mutator of lower or equal priority, then runs block
        // under the mutex.
        return mutatorMutex.mutate(priority) { block() }
    }

    /**
     * Manual counterpart of MutatorMutex.mutate: first claim the current-mutator slot, then take
     * the lock. The new mutator records this coroutine's Job so a later, stronger caller can
     * cancel it.
     */
    private suspend fun runMutation(scope: CoroutineScope): Any? {
        val priority = savedFifth as MutatePriority
        val priorityMutex = savedSixth as PriorityMutex
        val block = savedSeventh as suspend () -> Any?
        val mutator = PriorityMutator(priority, scope.coroutineContext[Job]!!)
        val currentMutator = priorityMutex.currentMutator
        while (true) {
            val oldMutator = currentMutator.get()
            // MutatePriority is compared by enum order, Default < UserInput < PreventUserInput.
            // For example, a Default request while a UserInput mutation runs is refused by
            // throwing. An equal or higher priority takes over instead.
            if (oldMutator != null && mutator.priority < oldMutator.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // The compare-and-set retries until no other caller changed the slot in between. Only
            // after a successful swap is the previous holder's job cancelled.
            if (currentMutator.compareAndSet(oldMutator, mutator)) {
                oldMutator?.job?.cancel()
                break
            }
        }
        val lock = priorityMutex.mutex
        // The lock is taken after the claim, so a cancelled predecessor may still hold it briefly;
        // this call waits until the predecessor releases it.
        lock.lock()
        try {
            try {
                return block()
            } finally {
                // The slot is reset only if it still holds this mutator, so a newer mutator that
                // already replaced it is not erased.
                currentMutator.compareAndSet(mutator, null)
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Runs the request through the image loader and rethrows the failure of an ErrorResult. The
     * success result is then rebuilt with cache details.
     */
    private suspend fun runImageResult(): Any? {
        val interceptor = savedFirst as EngineInterceptor
        val request = savedSecond as ImageRequest
        val options = savedFourth as Options
        val eventListener = savedFifth as EventListener
        val cacheKey = savedSixth as MemoryCache.Key?
        val chain = savedSeventh as Interceptor.Chain?
        val result = when (val executed = interceptor.execute(request)) {
            is ErrorResult -> throw executed.throwable
            is SuccessResult -> executed
        }

        // Write the decoded bitmap to the memory cache when the request allows it.
        var isCached = false
        if (request.memoryCachePolicy.writeEnabled) {
            // Writing needs a memory cache, a non-null key and a bitmap-backed drawable.
            // Otherwise nothing is cached.
            val memoryCache = interceptor.memoryCache
            if (memoryCache != null && cacheKey != null) {
                val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                if (bitmap != null) {
                    val extras = LinkedHashMap<String, Any>()
                    // The extras record whether the bitmap was sampled and, when present, its disk
                    // cache key, alongside the bitmap in the memory cache.
                    extras["coil#is_sampled"] = result.isSampled
                    result.diskCacheKey?.let { extras["coil#disk_cache_key"] = it }
                    memoryCache[MemoryCache.Key(cacheKey.key, cacheKey.extras.toMap())] =
                        MemoryCache.Value(bitmap, extras.toMap())
                    isCached = true
                }
            }
        }

        // The memory cache key is reported only when the bitmap was actually written. The
        // placeholder-cached flag is kept only when a chain was supplied.
        return SuccessResult(
            result.drawable,
            request,
            result.dataSource,
            if (isCached) cacheKey else null,
            result.diskCacheKey,
            result.isSampled,
            chain != null && result.isPlaceholderCached
        )
    }

    /**
     * Turns snapshot state reads into a flow that never returns normally; it ends only through
     * cancellation or a failure. The apply observer is registered before the first evaluation, so
     * changes applied while the block first runs are still queued.
     */
    private suspend fun runStateFlow(collector: FlowCollector<Any?>): Nothing {
        val block = savedSeventh as () -> Any?
        val readSet = MutableScatterSet<Any>()
        val readObserver: (Any) -> Unit = { readSet.add(it) }
        val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
        val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
            appliedChanges.trySend(changed)
        }
        try {
            // The block runs inside a read-only snapshot whose read observer records every state
            // object it touches. The snapshot is disposed even if the block throws.
            var lastValue = Snapshot.takeSnapshot(readObserver).run {
                try {
                    enter(block)
                } finally {
                    dispose()
                }
            }
            collector.emit(lastValue)
            while (true) {
                // Drain all pending change sets and check whether any of them touched a state read by the block.
                var found = false
                // The routine suspends until at least one change set arrives. tryReceive then
                // drains the rest without suspending, so a burst of applies causes one
                // re-evaluation, not one per set.
                var changedObjects = appliedChanges.receive()
                while (true) {
                    found = found || readSet.any { it in changedObjects }
                    changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
                }
                if (found) {
                    // The read set is rebuilt on each run, so states the block no longer reads
                    // stop triggering work.
                    readSet.clear()
                    val newValue = Snapshot.takeSnapshot(readObserver).run {
                        try {
                            enter(block)
                        } finally {
                            dispose()
                        }
                    }
                    // Only distinct values are emitted. For example, if a change leaves the block
                    // returning the same value, nothing reaches the collector.
                    if (newValue != lastValue) {
                        lastValue = newValue
                        collector.emit(newValue)
                    }
                }
            }
        } finally {
            // Unregistering in finally stops the global apply observer from outliving the
            // cancelled collector.
            unregisterApplyObserver.dispose()
        }
    }

    /**
     * Bind-code flow. The verifier runs on the IO dispatcher, then every branch ends by showing a
     * message, applying a code or opening the confirmation dialog. The routine returns Unit on
     * each path.
     */
    private suspend fun runVerify(): Any? {
        val bindCode = savedThird as String
        val accountId = savedFourth as String
        val deviceId = savedFifth as String
        val operation = savedSixth as ValvaNoOperation
        val activity = savedSeventh as ValvaNoActivity

        val verifier = BindCodeVerifier(bindCode, accountId, deviceId, operation == ValvaNoOperation.ENABLE, null)
            as suspend CoroutineScope.() -> ValvaNoBindCodeVerificationResult
        val result = withContext(Dispatchers.IO, verifier)
        if (!result.success) {
            val message = result.message
            // Known failure codes map to localized texts; an unknown code is shown as is. A null
            // message is treated as a network failure.
            val text = if (message != null) {
                when (message) {
                    "empty_data" -> activity.getString(R.string.ios_usb_bind_code_invalid_response)
                    "empty_user_id" -> activity.getString(R.string.ios_usb_bind_code_empty_user)
                    "device_mismatch" -> activity.getString(R.string.ios_usb_bind_code_device_mismatch)
                    "invalid_code" -> activity.getString(R.string.ios_usb_bind_code_invalid)
                    "empty_parent_info" -> activity.getString(R.string.ios_usb_bind_code_empty_parent)
                    else -> message
                }
            } else {
                activity.getString(R.string.ios_usb_bind_code_network_failed)
            }
            activity.showMessage(text)
            return Unit
        }

        // A successful result is required to carry info; a missing one throws here.
        val info = requireNotNull(result.info)
        val target: ValvaNoBindCodeInfo
        if (operation == ValvaNoOperation.DISABLE) {
            val registeredDeviceId = info.registeredDeviceId
            // For a disable with no registered device, a pending device dialog already confirmed
            // for the same bind code, user and device (ids compared ignoring case) skips the
            // remote match. Either way, the info is then treated as registered to this device.
            if (registeredDeviceId.isNullOrBlank()) {
                val pending = activity.deviceDialog
                val alreadyConfirmed = pending != null
                    && pending.bindCode == bindCode
                    && pending.loginToken.equals(info.deviceUserId, ignoreCase = true)
                    && pending.udid.equals(deviceId, ignoreCase = true)
                if (alreadyConfirmed) {
                    target = info.copy(registeredDeviceId = deviceId)
                } else {
                    when (activity.disableDeviceMatch(info, accountId, deviceId)) {
                        ValvaNoBindCodeDeviceMatchResult.MATCHED -> target = info.copy(registeredDeviceId = deviceId)
                        ValvaNoBindCodeDeviceMatchResult.NOT_MATCHED -> {
                            activity.showMessage(
                                activity.getString(
                                    R.string.ios_usb_disable_bind_code_device_mismatch,
                                    info.registeredDeviceId ?: "nil",
                                    deviceId
                                )
                            )
                            return Unit
                        }
                        ValvaNoBindCodeDeviceMatchResult.UNAVAILABLE -> {
                            activity.showMessage(activity.getString(R.string.ios_usb_device_binding_state_unavailable))
                            return Unit
                        }
                    }
                }
            } else if (!registeredDeviceId.equals(deviceId, ignoreCase = true)) {
                activity.showMessage(
                    activity.getString(
                        R.string.ios_usb_disable_bind_code_device_mismatch,
                        info.registeredDeviceId ?: "nil",
                        deviceId
                    )
                )
                return Unit
            } else {
                target = info
            }
        } else {
            target = info
        }

        // Enable must pass the ownership and device checks before anything is shown. Disable only
        // hides the hint.
        if (operation != ValvaNoOperation.ENABLE) {
            activity.setHintVisible(false)
        } else {
            val ownership = activity.checkOwnership(info, accountId, deviceId, "before_confirmation")
            if (!runOwnership(activity, ownership, info, accountId, deviceId)) {
                return Unit
            }
        }

        activity.setDialogVisible(false)
        // Enable shows the confirmation dialog with the raw info, while disable applies the
        // possibly adjusted target directly.
        if (operation == ValvaNoOperation.ENABLE) {
            activity.confirmBindCodeInfo.value = info
            activity.setConfirmDialogVisible(true)
        } else {
            activity.applyBindCode(target)
        }
        return Unit
    }

    /** Returns whether the enable flow may go on to the confirmation step. */
    private suspend fun runOwnership(
        activity: ValvaNoActivity,
        state: ValvaNoOwnershipCheckResult,
        info: ValvaNoBindCodeInfo,
        accountId: String,
        deviceId: String,
    ): Boolean {
        // Only ALLOWED continues; the other two outcomes show a message and stop the flow.
        when (state) {
            ValvaNoOwnershipCheckResult.OTHER_ACCOUNT -> {
                activity.showMessage(activity.getString(R.string.ios_usb_device_bound_to_other_account))
                return false
            }
            ValvaNoOwnershipCheckResult.UNAVAILABLE -> {
                activity.showMessage(activity.getString(R.string.ios_usb_device_binding_state_unavailable))
                return false
            }
            ValvaNoOwnershipCheckResult.ALLOWED -> Unit
        }
        // The model name comes from the current UI device and is empty when no device is known.
        val modelName = activity.getUiState().device?.normalizedModelName().orEmpty()

        when (activity.checkDeviceBindState(info, accountId, deviceId, modelName)) {
            ValvaNoBindCodeDeviceMatchResult.MATCHED -> activity.setHintVisible(false)
            ValvaNoBindCodeDeviceMatchResult.NOT_MATCHED -> {
                activity.showMessage(activity.getString(R.string.ios_usb_bound_device_not_matched))
                return false
            }
            ValvaNoBindCodeDeviceMatchResult.UNAVAILABLE -> {
                activity.showMessage(activity.getString(R.string.ios_usb_device_binding_state_unavailable))
                return false
            }
        }
        return true
    }

    /**
     * Emits the current animator duration scale each time the channel delivers an element; the
     * element itself is ignored. A missing setting reads as 1.
     */
    private suspend fun runContentObserver(collector: FlowCollector<Float>): Any? {
        val resolver = savedThird as ContentResolver
        val uri = savedFourth as Uri
        val observer = savedFifth as ContentObserver
        val channel = savedSixth as ReceiveChannel<*>
        val context = savedSeventh as Context
        // Registration happens before iteration, and finally unregisters it when the channel
        // closes, the collector throws or the coroutine is cancelled.
        resolver.registerContentObserver(uri, false, observer)
        try {
            // Each signal from the observer re-reads the current animator scale.
            for (change in channel) {
                collector.emit(Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f))
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
        return Unit
    }

    /**
     * The receiver's meaning depends on the index: a coroutine scope for 1 and 2, a flow collector
     * for 4 and the content-observer branch, and unused otherwise. Routine results are discarded.
     */
    override suspend fun invoke(receiver: Any?) { when (switchIndex) {
        0 -> runEmailError(savedSecond as OverseasLoginFragment, savedFirst as Throwable, savedThird as String?, savedFourth as String?)
        1 -> runRetryCoroutine(receiver as CoroutineScope)
        2 -> runMutation(receiver as CoroutineScope)
        3 -> runImageResult()
        4 -> runStateFlow(receiver as FlowCollector<Any?>)
        5 -> runVerify()
        else -> runContentObserver(receiver as FlowCollector<Float>)
    } }
}
