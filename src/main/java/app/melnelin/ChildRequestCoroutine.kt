/*
 * Runs one of nine suspend routines, picked by the integer kind, with two untyped arguments whose
 * meaning depends on that kind. invoke casts first and second to the types the chosen routine
 * needs, so a kind paired with the wrong arguments fails with ClassCastException only when
 * invoked. Kinds 0, 6 and 7 hand work to withContext with another task object. Kinds 2, 8 and 9
 * build a request from ApiConfig and parse it as Response<Any>. Kind 3 collects a flow, and kinds
 * 4 and 5 set UI state around an inner call and reset it in a finally block.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.melnelin

import android.os.Looper
import android.view.View
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.drabelia.mkbase.http.Response
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import drag.DragInputs
import drag.DragState
import lambdas.DragBlock
import child.unbind.ChildPermissionItem
import coroutine.support.DeviceUserSession
import app.config.ApiConfig
import app.binddevice.BindRepository
import app.binddevice.ScanPayload.Activation
import app.binddevice.Relationship
import app.tasks.RequestTask
import androidx.compose.runtime.MutableState

/**
 * Runs one of several suspend tasks; [kind] selects the task and how [first] and [second] are read.
 */
class ChildRequestCoroutine(private val first: Any?, private val second: Any?, private val kind: Int) : suspend () -> Any? {

    /**
     * Leaves first null and puts the flow in second, which is the only argument runCollectResult
     * reads.
     */
    constructor(flow: Flow<*>) : this(null, flow, 3)

    /**
     * Kinds 0 to 8 are matched explicitly; any other value, such as 9 or -1, falls through to
     * runAddRelationship.
     */
    override suspend fun invoke(): Any? = when (kind) {
        0 -> runSettingsPermissionCheck(first as MelneLinActivity, second as ChildPermissionItem)
        1 -> runPermissionSwitch(first as DragState, second as Function3<Any?, Any?, Any?, Any?>)
        2 -> runTransferMaster(first as DeviceUserSession, second as String)
        3 -> runCollectResult(second as Flow<*>)
        4 -> runViewAction(first as v0.f_2, second as androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider)
        // The arguments are swapped here: second becomes the owner and first becomes the block.
        5 -> runSetLiveValue(second as x0.b_2, first as x0.c_2)
        6 -> runBindSettings(first as BindChildDeviceActivity, second as Activation)
        7 -> runBindRelationship(first as BindChildDeviceActivity, second as Relationship)
        8 -> runActiveGuards(first as BindRepository, second as Activation)
        else -> runAddRelationship(first as BindRepository, second as Relationship)
    }

    internal suspend fun runSettingsPermissionCheck(owner: MelneLinActivity, block: ChildPermissionItem): Any? {
        val manager = owner.manager
        // The fixed "Applet" entry always comes before the item's command in the list.
        val items = listOf("Applet", block.command)
        return withContext(el.t0_2.b, ManagerCommandCoroutine(manager, "PermissionCheckOn", items, null, 6))
    }

    internal suspend fun runPermissionSwitch(owner: DragState, block: Function3<Any?, Any?, Any?, Any?>): Any? {
        val source = DragInputs(owner, 3)
        val task = DragBlock(block, owner, null, 19)
        androidx.compose.material3.internal.a_2.a(source, task)
        // The result of the call above is discarded, so this case always yields Unit.
        return Unit
    }

    internal suspend fun runTransferMaster(owner: DeviceUserSession, block: String): Any? {
        // The path is appended directly to the base URL, with no separator handling.
        val param = vm.k.f(ApiConfig.getBaseUrl() + "/api/device-users/transfer-master")
        param.b("Accept-Language", ApiConfig.getLanguage())
        param.b("token", owner.token)
        // The token is passed twice, once above under "token" and again here under "Token".
        param.g(owner.token, "Token")
        param.g(owner.deviceUserId, "DeviceUserId")
        param.g(block, "NewMasterUserId")
        // typeOf keeps the generic argument, so the parser gets Response<Any> rather than the raw
        // Response class.
        val parser = rj.f_2.p(typeOf<Response<Any>>().javaType)
        return y7.l.A(param, parser).i()
    }

    internal suspend fun runCollectResult(owner: Flow<*>): Any? {
        val result = Ref.ObjectRef<Any?>()
        // Each emission overwrites the previous one, so a flow of 1, 2, 3 returns 3.
        owner.collect { result.element = it }
        // If the flow completes without emitting, the element is unset and this throws
        // NullPointerException.
        return result.element!!
    }

    internal suspend fun runViewAction(owner: v0.f_2, block: androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider): Any? {
        val toolbarState = owner.e
        val view: View = owner.a
        val session = v0.e_2()
        var callback: v0.o_2 = v0.d_2(session, v0.b_2(owner, block, 0), v0.b_2(owner, block, 1), view)
        val transform = owner.b
        if (transform != null) {
            // If the transform returns null, the callback built above is kept.
            val replaced = transform.invoke(callback) as v0.o_2?
            if (replaced != null) callback = replaced
        }
        // The action mode has to be started on the view's own looper.
        if (Looper.myLooper() != view.handler?.looper) {
            // The posted runnable is cached in owner.i and reused, so the finally block can remove
            // that same object from the view's queue.
            var pending = owner.i
            if (pending == null) {
                pending = androidx.fragment.app.d_2(owner, callback, session, 14)
                owner.i = pending
            }
            view.post(pending)
        } else {
            // If no action mode starts, nothing is stored and the function returns before entering
            // the try block.
            val mode = view.startActionMode(v0.l(callback), 1) ?: return Unit
            owner.h = mode
        }
        // The finally block runs on return, exception or cancellation: it finishes any mode,
        // removes a pending post and clears owner.h.
        try {
            session.a.f()
        } finally {
            toolbarState.a()
            owner.h?.finish()
            val pending = owner.i
            if (pending != null) view.removeCallbacks(pending)
            owner.h = null
        }
        return Unit
    }

    internal suspend fun runSetLiveValue(owner: x0.b_2, block: x0.c_2): Any? {
        val state = block.c
        try {
            (state as MutableState<Any?>).value = owner
            owner.b.f()
        } finally {
            (state as MutableState<Any?>).value = null
        }
        return Unit
    }

    internal suspend fun runBindSettings(owner: BindChildDeviceActivity, block: Activation): Any? {
        val repository = owner.repository
        return withContext(el.t0_2.b, RequestTask(repository, block, null, 19))
    }

    internal suspend fun runBindRelationship(owner: BindChildDeviceActivity, block: Relationship): Any? {
        val repository = owner.repository
        // Differs from runBindSettings only in passing a Relationship and the code 20 instead of
        // 19.
        return withContext(el.t0_2.b, RequestTask(repository, block, null, 20))
    }

    internal suspend fun runActiveGuards(owner: BindRepository, block: Activation): Any? {
        val param = vm.k.f(ApiConfig.getBaseUrl() + "/api/guards/active")
        param.b("Accept-Language", ApiConfig.getLanguage())
        param.b("token", owner.token)
        // Sends the activation's model, SN, MAC and brand along with the repository's guard user
        // id.
        param.g(block.model, "Model")
        param.g(block.sn, "SN")
        param.g(block.mac, "MAC")
        param.g(block.brand, "Brand")
        param.g(owner.guardUserId, "GuardUserId")
        val parser = rj.f_2.p(typeOf<Response<Any>>().javaType)
        return y7.l.A(param, parser).i()
    }

    internal suspend fun runAddRelationship(owner: BindRepository, block: Relationship): Any? {
        val param = vm.k.f(ApiConfig.getBaseUrl() + "/api/device-users/relationships/add")
        param.b("Accept-Language", ApiConfig.getLanguage())
        param.b("token", owner.token)
        param.g(block.deviceUserId, "DeviceUserId")
        param.g(owner.guardUserId, "GuardUserId")
        val parser = rj.f_2.p(typeOf<Response<Any>>().javaType)
        return y7.l.A(param, parser).i()
    }
}
