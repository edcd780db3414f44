/*
 * Builds the data for a child-unbind page, or posts a settle step for a side or bottom sheet, with
 * the constructor choosing which. The three constructors set mode, and the shared fields then mean
 * different things in each mode. In mode 0, buildData reads the repository snapshot and the stored
 * user config. From them it works out the platform, the iOS supervision state and a reason that
 * decides whether unbinding is allowed. loadAsync runs that same work on the IO dispatcher. In
 * modes 1 and 2, postSettling records the wanted state in count and posts the runnable held in
 * target at most once while flag stays true.
 */
package app.cyreria

import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.login.model.IOSMDMDeviceState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.drabelia.mkbase.utils.JsonUtils
import config.UserConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogFormatter
import observers.BottomSheetCallbackRunnable
import app.tasks.TaskRunnable
import child.unbind.ChildUnbindPlatform as ChildPlatform
import child.unbind.ChildUnbindDeviceSignals
import child.unbind.ChildUnbindSafetyDecision
import child.unbind.ChildUnbindIosSupervision as IosSupervisionState
import child.unbind.UnbindReason as SafetyReason
import java.util.Locale

class ChildUnbindManager {
    /** 0: child unbind data, 1: side sheet settling, 2: bottom sheet settling. */
    @JvmField
    val mode: Int

    /** Child user id, or the settle runnable in the sheet modes. */
    @JvmField
    val target: Any

    /** Whether the guardian is primary, or whether the settle runnable is already posted. */
    @JvmField
    var flag: Boolean = false

    /** Relationship count, or the state to settle to in the sheet modes. */
    @JvmField
    var count: Int = 0

    /** Settings repository, or the sheet behavior in the sheet modes. */
    @JvmField
    val host: Any

    /**
     * Mode 0 constructor: host is always a MelneLinRepository created for the same child id that
     * is stored in target.
     */
    constructor(relationshipCount: Int, childUserId: String, isPrimary: Boolean) {
        mode = 0
        target = childUserId
        flag = isPrimary
        count = relationshipCount
        host = MelneLinRepository(childUserId)
    }

    /** Mode 0: the child's repository (MelneLinRepository). */
    val repository: Any get() = host

    /** Mode 0: the screen state built now from the stored data, or null when the child is not bound. */
    fun currentState(): unbindstate.RenderUiState? = buildData()?.let { unbindstate.RenderUiState.of(it) }

    /**
     * Only valid in mode 0, since the casts of target and host would throw ClassCastException in
     * the sheet modes. It returns null when the repository has no snapshot.
     */
    internal fun buildData(): ChildUnbindPageData? {
        val relationshipCount = count
        val isPrimary = flag
        val childUserId = target as String
        val snapshot = (host as MelneLinRepository).buildSnapshot() ?: return null
        val bindUser = snapshot.bindUser
        val deviceState = snapshot.deviceState
        val userConfig = UserConfigStore.getInstance().find(childUserId)

        val deviceStateString = userConfig?.deviceStateString ?: ""
        // A cached device state counts only when the string is non-blank and parses to a
        // DeviceStateModel.
        val hasCachedDeviceState = !deviceStateString.isBlank() &&
            JsonUtils.fromJson(DeviceStateModel::class.java, deviceStateString) != null

        val bindBrand = bindUser.brand
        val harmonyOsApp = bindUser.isHarmonyOSAPP
        val deviceBrand = deviceState.BRAND
        val deviceModel = deviceState.model
        // A blank device model falls back to the bound user's model.
        val model = if (deviceModel.isBlank()) bindUser.model else deviceModel
        val osVersion = deviceState.osVersion
        val osName = deviceState.osName
        val flavor = deviceState.flavor
        val appVersionName = deviceState.appVersionName
        val signals = ChildUnbindDeviceSignals(
            bindBrand, harmonyOsApp, deviceBrand, model, osVersion, osName, flavor, appVersionName
        )

        // Nulls are dropped, then each value is trimmed and lowercased, and empty results are
        // removed. For example, brand "Apple" and model " iPhone14 " give the tokens "apple" and
        // "iphone14".
        val tokens = listOfNotNull(bindBrand, deviceBrand, model, osVersion, osName, flavor, appVersionName)
            .map { it.trim().lowercase(Locale.ROOT) }
            .filter { it.isNotEmpty() }
        // Matching is by substring, and iOS is checked before the HarmonyOS flag. So "iphone14"
        // gives IOS even when isHarmonyOsApp is true. The flag is only consulted when at least one
        // token exists.
        val platform = when {
            tokens.isEmpty() -> ChildPlatform.UNKNOWN
            tokens.any {
                it.contains("ios", false) || it.contains("iphone", false) || it.contains("ipad", false)
            } -> ChildPlatform.IOS
            signals.isHarmonyOsApp -> ChildPlatform.HARMONY_OS
            else -> ChildPlatform.ANDROID
        }

        val mdmStateString = userConfig?.iosMDMDeviceStateString ?: ""
        // A blank string yields a default state. A non-blank string whose parse returns null is
        // what mdmStateKnown detects.
        val mdmState = if (mdmStateString.isBlank()) {
            IOSMDMDeviceState()
        } else {
            JsonUtils.fromJson(IOSMDMDeviceState::class.java, mdmStateString)
        }
        // A stored iOS state that cannot be parsed leaves the supervision unknown.
        val mdmStateKnown = !(platform == ChildPlatform.IOS && !mdmStateString.isBlank() && mdmState == null)

        // Non-iOS platforms are always INACTIVE. On iOS, a control value of "2" makes the state
        // ACTIVE before isSupervised is read.
        val supervision = if (platform == ChildPlatform.IOS) {
            val control = mdmState?.control
            val isSupervised = mdmState?.isSupervised
            if (!mdmStateKnown) {
                IosSupervisionState.UNKNOWN
            } else if (control?.trim() == "2") {
                IosSupervisionState.ACTIVE
            } else {
                // Only these spellings are recognised. Any other value, including null, falls
                // through to INACTIVE rather than UNKNOWN.
                val supervised = when (isSupervised?.trim()?.lowercase(Locale.ROOT)) {
                    "1", "true", "yes", "on" -> true
                    "0", "false", "no", "off" -> false
                    else -> null
                }
                if (supervised == true) IosSupervisionState.ACTIVE else IosSupervisionState.INACTIVE
            }
        } else {
            IosSupervisionState.INACTIVE
        }

        // Order matters. An unknown platform or unknown iOS supervision blocks even a non-primary
        // guardian. A non-primary guardian is otherwise allowed, even on a supervised iPhone. A
        // primary guardian on Android with count 2 gets SUB_GUARDIANS_REMAIN, while the same
        // guardian with count 1 gets ALLOWED.
        val reason = when {
            platform == ChildPlatform.UNKNOWN -> SafetyReason.PLATFORM_UNKNOWN
            platform == ChildPlatform.IOS && supervision == IosSupervisionState.UNKNOWN ->
                SafetyReason.IOS_SUPERVISION_UNKNOWN
            !isPrimary -> SafetyReason.ALLOWED
            platform == ChildPlatform.IOS && supervision == IosSupervisionState.ACTIVE ->
                SafetyReason.IOS_SUPERVISION_ACTIVE
            isPrimary && relationshipCount >= 2 -> SafetyReason.SUB_GUARDIANS_REMAIN
            else -> SafetyReason.ALLOWED
        }
        // The allowed flag is derived only from whether the reason is ALLOWED.
        val safetyDecision = ChildUnbindSafetyDecision(reason == SafetyReason.ALLOWED, reason)

        val message = "buildData child=$childUserId platform=$platform ios=$supervision relationshipCount=$relationshipCount"
        // The debug log is written on the IO scope, so buildData returns without waiting for it.
        LogFormatter.scope.launch(Dispatchers.IO) {
            Log.d(TAG, message)
        }
        // The last argument is true only when a cached device state parsed and the snapshot's
        // deviceAuth is false.
        return ChildUnbindPageData(
            snapshot,
            isPrimary,
            platform,
            supervision,
            safetyDecision,
            hasCachedDeviceState && !deviceState.deviceAuth
        )
    }

    fun postSettling(state: Int) {
        when (mode) {
            1 -> {
                val behavior = host as SideSheetBehavior<*>
                val viewRef = sheetViewRef(behavior)
                // When the sheet has no live view, the state is dropped and nothing is posted.
                if (viewRef != null && viewRef.get() != null) {
                    count = state
                    // flag keeps a second call from posting the runnable again. Calls made while
                    // it is true only overwrite count.
                    if (!flag) {
                        ViewCompat.postOnAnimation(viewRef.get() as View, target as TaskRunnable)
                        flag = true
                    }
                }
            }

            else -> {
                // Every mode other than 1 takes this branch, so in mode 0 this cast would throw.
                val behavior = host as BottomSheetBehavior<*>
                val viewRef = sheetViewRef(behavior)
                if (viewRef != null && viewRef.get() != null) {
                    count = state
                    if (!flag) {
                        ViewCompat.postOnAnimation(viewRef.get() as View, target as BottomSheetCallbackRunnable)
                        flag = true
                    }
                }
            }
        }
    }

    /**
     * The work runs on the IO dispatcher. Any exception from buildData comes back as a failed
     * Result instead of being thrown, and an unbound child gives a successful null.
     */
    internal suspend fun loadAsync(forceRefresh: Boolean): Result<ChildUnbindPageData?> =
        withContext(Dispatchers.IO) {
            runCatching { buildData() }
        }

    constructor(behaviour: SideSheetBehavior<*>) {
        mode = 1
        host = behaviour
        // The runnable is given this manager, and flag and count start at false and 0.
        target = TaskRunnable(this, 2)
    }

    constructor(behaviour: BottomSheetBehavior<*>) {
        mode = 2
        host = behaviour
        // The runnable is given this manager, and flag and count start at false and 0.
        target = BottomSheetCallbackRunnable(this, 14)
    }

    companion object {
        private const val TAG = "ChildUnbindManager"

        /**
         * The sheet's view reference (the behavior's viewRef, which the material library keeps to
         * itself and offers no getter for), or null when the sheet has no view.
         */
        private fun sheetViewRef(behavior: SideSheetBehavior<*>): java.lang.ref.WeakReference<*>? =
            SideSheetBehavior::class.java.getDeclaredField("viewRef").apply { isAccessible = true }.get(behavior) as java.lang.ref.WeakReference<*>?

        private fun sheetViewRef(behavior: BottomSheetBehavior<*>): java.lang.ref.WeakReference<*>? =
            BottomSheetBehavior::class.java.getDeclaredField("viewRef").apply { isAccessible = true }.get(behavior) as java.lang.ref.WeakReference<*>?
    }
}
