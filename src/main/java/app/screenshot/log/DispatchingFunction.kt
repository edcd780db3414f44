/*
 * Sends each call of this one function object to one of 29 numbered branches or a final fallback.
 * The id fixed at construction picks the branch, and the target fixed with it is cast to the type
 * that branch works on, while the argument p1 is cast to that branch's input type. Branches cover
 * Compose node traversal and drawing, serializer descriptor building, activity callbacks that
 * update views or open dialogs, typeface lookup through TypefaceCache, and copying of web view
 * settings. Neither field changes after construction. Every branch casts with as, so a target or
 * argument of the wrong type ends the call with an exception.
 */
package app.screenshot.log

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View

import app.actions.ActionInvoker
import app.melnelin.SwitchLambda
import app.control.LoginMgr
import app.dialog.PurchaseDialog
import app.lambdas.StatelessAction
import app.activity.actions.BackgroundJob as LogWriteJob
import app.screenshot.callback.VoucherUseDialog

import com.briteto.parent.valvano.view.ValvaNoActivity
import com.briteto.parent.location.GeofenceListActivity
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.start.StartActivity
import com.drabelia.mkbase.http.Response
import com.drabelia.mkwebview.model.MKWebConfig
import com.yiqicheng.parental.R

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.math.abs

/**
 * One function object for many callbacks; [id] selects the callback and [target] is what it works on.
 */
class DispatchingFunction : Function1<Any?, Any?> {

    /**
     * Picks the branch of invoke. Any value outside 0 to 28 falls through to the web config copy
     * in the else branch.
     */
    val id: Int
    /**
     * The object the chosen branch works on, cast by that branch to its own type. Branches 8 and 3
     * never read it.
     */
    val target: Any?

    // The third argument is not used.
    constructor(id: Int, target: Any?, ignored: Any?) {
        this.id = id
        this.target = target
    }

    /**
     * Fills the same two fields as the three-argument constructor, only with the arguments in the
     * other order, so both forms behave the same.
     */
    constructor(target: Any?, id: Int) {
        this.id = id
        this.target = target
    }

    /**
     * Side-effect branches return Unit. The rest return the value of their last expression: a
     * Boolean, a String, a Float amount, a traversal action or a resolved typeface value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // Accepts only nodes of the one expected type and throws IllegalStateException for any
            // other node. For an accepted node, its field p goes to the DispatchingFunction held
            // as target, and the result is true.
            28 -> {
                val callback = target as DispatchingFunction
                val node = p1 as androidx.compose.ui.node.TraversableNode
                if (node !is w0.a_2) {
                    throw IllegalStateException(
                        "TextContextMenuDataNode.TraverseKey key must only be attached to instances of " +
                                "TextContextMenuDataNode.",
                    )
                }
                callback.invoke(node.p)
                return true
            }
            27 -> {
                // Calls the function passed in p1 with the target as its only argument and
                // discards what it returns.
                val scope = target as s0.a_2
                (p1 as Function1<Any?, Any?>).invoke(scope)
                Unit
            }
            26 -> {
                // Passes the receiver from p1, together with a second value computed from this
                // node, to the function stored in the node's field r.
                val node = target as w0.b_2
                val receiver = p1 as s0.a_2
                node.r.invoke(receiver, u2.p_2.e(node, v2.s0_2.b))
                Unit
            }
            25 -> {
                // Every selection sets pageSelect and hides the tip view. Only position 2 shows
                // the start button, and no position hides it again here, so once shown it stays
                // visible.
                val activity = target as StartActivity
                val position = p1 as Int
                activity.pageSelect = true
                activity.tipView?.visibility = View.GONE
                if (position == 2) {
                    activity.startButton?.visibility = View.VISIBLE
                }
                Unit
            }
            24 -> {
                // Reloads the geofence list only when the changed user id equals the selected
                // bound user's device user id, after writing an info log entry. A null selected
                // user or a different id does nothing.
                val activity = target as GeofenceListActivity
                val userId = p1 as String
                val model = LoginMgr.getInstance().selectedBindUser
                if (model != null && userId == model.deviceUserId) {
                    el.j0_2.y(
                        v2.k0_2.s(
                            "GeofenceListActivity", "tag",
                            "userConfigLiveData changed, refreshing geofence list", "msg",
                        ),
                        el.t0_2.b,
                        LogWriteJob(
                            "INFO", "GeofenceListActivity",
                            "userConfigLiveData changed, refreshing geofence list", null, 8,
                        ),
                        2,
                    )
                    activity.loadGeofences()
                }
                Unit
            }
            23 -> {
                // Draws a platform Drawable inside a Compose draw scope, resizing it to the scope
                // every time it draws.
                val drawable = target as Drawable
                val scope = p1 as androidx.compose.ui.graphics.drawscope.DrawScope
                val canvas = scope.drawContext.canvas
                // The bounds are the draw size: for example 100f by 200f gives 0, 0, 100, 200.
                // Fractions are cut off by toInt.
                drawable.setBounds(
                    0,
                    0,
                    scope.size.width.toInt(),
                    scope.size.height.toInt(),
                )
                drawable.draw(c2.c_2.a(canvas))
                Unit
            }
            22 -> {
                val activity = target as ValvaNoActivity
                val value = p1 as String
                val digits = StringBuilder()
                // Every non-digit character is dropped, so "12-34 56" becomes "123456" before the
                // first six are kept. The dialog message is then cleared.
                for (c in value) {
                    if (c.isDigit()) digits.append(c)
                }
                // take(6) keeps at most six digits. A shorter digit string is passed on unchanged.
                activity.setInputText(digits.toString().take(6))
                activity.setDialogMessage(null)
                Unit
            }
            21 -> {
                // Runs under the lock on owner.g, so the map is created at most once per scope. If
                // the scope's field c is null, a new MutableObjectIntMap is stored in c and handed
                // with the key to f.m. Then scope.c receives p1, the token d, the key and the map.
                // Both owner.i and its b must be non-null, or !! throws NullPointerException.
                val owner = target as t1.r_2
                synchronized(owner.g) {
                    val scope = owner.i!!
                    val key = scope.b!!
                    val token = scope.d
                    var set = scope.c
                    if (set == null) {
                        set = androidx.collection.MutableObjectIntMap<Any>()
                        scope.c = set
                        scope.f.m(key, set)
                    }
                    scope.c(p1, token, key, set)
                }
                Unit
            }
            20 -> {
                // The three element names are added in order, so first, second and third get
                // indices 0, 1 and 2, each taking the descriptor of the serializer's a, b or c.
                val serializer = target as sl.p1_2
                val builder = p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
                builder.element("first", serializer.a.descriptor)
                builder.element("second", serializer.b.descriptor)
                builder.element("third", serializer.c.descriptor)
                Unit
            }
            19 -> {
                // Formats one element as name, colon and serial name. For example, index 0 of a
                // descriptor whose first element is id of type kotlin.Int gives "id: kotlin.Int".
                val descriptor = target as kotlinx.serialization.descriptors.SerialDescriptor
                val index = p1 as Int
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            18 -> {
                // When d is null the result is true and p1!! is never evaluated, because the safe
                // call skips its argument. Otherwise canBeSaved decides, and a null p1 throws
                // NullPointerException.
                val d = (target as s1.d_2).d
                d?.canBeSaved(p1!!) ?: true
            }
            17 -> {
                // Same formatting as branch 19: element name, colon, then the element descriptor's
                // serial name.
                val descriptor = target as kotlinx.serialization.descriptors.SerialDescriptor
                val index = p1 as Int
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            16 -> {
                // Error handler: one message is built from a fixed prefix and the error's
                // localized message. It is logged with Log.e and also handed to the log write job
                // at level ERROR. Then the callback is told false along with the error text.
                val callback = target as SwitchLambda
                val error = p1 as Throwable
                val message = v2.k0_2.j(
                    "\u4f7f\u7528\u62b5\u6263\u5238\u63a5\u53e3\u5f02\u5e38: ",
                    error.localizedMessage, "AgorartcManager", "tag", "msg",
                )
                Log.e("AgorartcManager", message)
                el.j0_2.y(
                    v2.k0_2.s("AgorartcManager", "tag", message, "msg"),
                    el.t0_2.b,
                    LogWriteJob("ERROR", "AgorartcManager", message, null, 8),
                    2,
                )
                // If localizedMessage is null, the fixed fallback text is used, so the callback's
                // second argument is never null.
                val localizedMessage = error.localizedMessage
                callback.invoke(false, localizedMessage ?: "网络异常")
                Unit
            }
            15 -> {
                // Clamps the delta so the stored value stays between 0 and bounds.floatValue, and
                // returns the delta actually applied. For example, value 80, bound 100 and delta
                // 30 give 110, so the delta becomes 20 and the value 100. Value 10 with delta -30
                // gives delta -10 and value 0.
                val state = target as q0.o1_2
                var delta = p1 as Float
                val newValue = state.a() + delta
                val bounds = state.b
                if (newValue > bounds.floatValue) {
                    delta = bounds.floatValue - state.a()
                } else if (newValue < 0f) {
                    delta = -state.a()
                }
                val clampedValue = state.a() + delta
                state.a.floatValue = clampedValue
                delta
            }
            14 -> {
                // Builds the info on every call from the manager's current position, so the
                // semantics property always reflects the latest position.
                val manager = target as b1.k
                val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val key = b1.j0_2.c
                val info = b1.i0_2(q0.g0_2.Cursor, manager.position, b1.h0_2.Middle, true)
                receiver[key] = info
                Unit
            }
            13 -> {
                // Describes a polymorphic value as two elements, type then value, in that order.
                // The serial name of the value element embeds the base class's simple name. A base
                // class Shape gives "kotlinx.serialization.Polymorphic<Shape>", and a class with
                // no simple name gives "...Polymorphic<null>".
                val serializer = target as kotlinx.serialization.PolymorphicSerializer<*>
                val builder = p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
                builder.element("type", sl.o1_2.b)
                builder.element(
                    "value",
                    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
                    kotlinx.serialization.descriptors.buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        ql.c_2.g,
                        *arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
                        builder = ol.g_2(16),
                    ),
                )
                Unit
            }
            12 -> {
                // Calls updateSettings only when the id equals the selected bound user id and the
                // page is not loading. A change that arrives while loading is ignored, not
                // retried.
                val activity = target as ReplayActivity
                val userId = p1 as String
                if (userId == LoginMgr.getInstance().selectBindUserId2 && !activity.pageState.isLoading) {
                    activity.updateSettings()
                }
                Unit
            }
            11 -> {
                // hasToken is cleared first, even when no dialog follows. Nothing is shown if the
                // activity is finishing or destroyed. A positive count, such as 1, opens the
                // voucher dialog and keeps it in alertDialog. Zero or a negative count opens the
                // purchase dialog and keeps it in pendingDialog.
                val activity = target as RemotePhotoActivity
                val count = p1 as Int
                activity.hasToken = false
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (count > 0) {
                        val dialog = VoucherUseDialog(activity)
                        val voucherCode = activity.getString(R.string.remote_photo_voucher_product_name)
                        val validity = activity.getString(R.string.remote_photo_voucher_gift)
                        dialog.voucherCode = voucherCode
                        dialog.validity = validity
                        dialog.onConfirm = ActionInvoker(activity, 21)
                        dialog.onCancel = StatelessAction(7)
                        dialog.show()
                        activity.alertDialog = dialog
                    } else {
                        val pending = PurchaseDialog(activity)
                        pending.onConfirm = ActionInvoker(activity, 20)
                        pending.onCancel = StatelessAction(7)
                        val title = activity.getString(R.string.remote_photo_purchase_title)
                        val message = activity.getString(R.string.remote_photo_purchase_content)
                        val cancel = activity.getString(R.string.word_cancel)
                        val confirm = activity.getString(R.string.word_buy_now)
                        pending.showDialog(title, message, cancel, confirm)
                        activity.pendingDialog = pending
                    }
                }
                Unit
            }
            10 -> {
                // Same flow as branch 11 for RemoteAudioActivity, using the audio strings and its
                // own action ids for confirm and cancel.
                val activity = target as RemoteAudioActivity
                val count = p1 as Int
                activity.hasToken = false
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (count > 0) {
                        val dialog = VoucherUseDialog(activity)
                        val voucherCodeRes = activity.getString(R.string.remote_audio_voucher_product_name)
                        val validityRes = activity.getString(R.string.remote_audio_voucher_gift)
                        dialog.voucherCode = voucherCodeRes
                        dialog.validity = validityRes
                        dialog.onConfirm = ActionInvoker(activity, 18)
                        dialog.onCancel = StatelessAction(5)
                        dialog.show()
                        activity.alertDialog = dialog
                    } else {
                        val pending = PurchaseDialog(activity)
                        pending.onConfirm = ActionInvoker(activity, 17)
                        pending.onCancel = StatelessAction(5)
                        val title = activity.getString(R.string.remote_audio_purchase_title)
                        val message = activity.getString(R.string.remote_audio_purchase_content)
                        val cancel = activity.getString(R.string.word_cancel)
                        val confirm = activity.getString(R.string.word_buy_now)
                        pending.showDialog(title, message, cancel, confirm)
                        activity.pendingDialog = pending
                    }
                }
                Unit
            }
            9 -> {
                // The delta is divided by o() only when o() is non-zero and counts as 0 otherwise,
                // which keeps the ratio finite. The ratio goes through uk.a_2.x and is added to
                // k(). The sum passes through j, and the result goes to s.h.
                val owner = target as m0.f0_2
                val delta = p1 as Float
                val state = owner.b
                val distance = uk.a_2.x(if (state.o() != 0) delta / state.o() else 0f)
                val dragPosition = state.j(state.k() + distance)
                state.s.h(dragPosition)
                Unit
            }
            8 -> {
                (p1 as Response<*>).code
                Unit
            }
            7 -> {
                // Gathers the p of each visited node into the list held by the ref. The first node
                // creates the list through m2.c_2.F, and later nodes append to it. Returning
                // SkipSubtreeAndContinueTraversal means the descendants of a visited node are not
                // visited, so entries nested under it are not collected.
                val ref = target as Ref.ObjectRef<MutableList<l0.g0_2>?>
                val node = p1 as androidx.compose.ui.node.TraversableNode
                val newEntry = (node as l0.c1).p
                var element = ref.element
                if (element != null) {
                    element.add(newEntry)
                } else {
                    element = m2.c_2.F(newEntry)
                }
                ref.element = element
                androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
            6 -> {
                // A null target gives true for any p1 without evaluating p1!!. A non-null registry
                // decides through canBeSaved, and then a null p1 throws.
                val filter = target as androidx.compose.runtime.saveable.SaveableStateRegistry?
                filter?.canBeSaved(p1!!) ?: true
            }
            5 -> {
                // Branches 5 and 4 cast p1 only to check its type and never use its value. Each
                // returns g1.g2_2 built from its own state type with a different second argument.
                val state = target as l0.b0_2
                p1 as androidx.compose.runtime.DisposableEffectScope
                g1.g2_2(state, 4)
            }
            4 -> {
                val state = target as l0.r_2
                p1 as androidx.compose.runtime.DisposableEffectScope
                g1.g2_2(state, 2)
            }
            3 -> {
                (p1 as kotlin.reflect.KTypeProjection).toString()
            }
            2 -> {
                val state = target as androidx.compose.foundation.lazy.grid.LazyGridState
                // The grid's own scroll step (the delta handler of its scrollable state) runs on the
                // grid's internals, so it goes through the grid's public entry point: the delta is
                // applied and the consumed amount is returned in the caller's sign.
                state.dispatchRawDelta(p1 as Float)
            }
            1 -> {
                (target as k0.u_2).c(p1 as Int)
            }
            0 -> {
                // Rebuilds the request with the same weight, style, synthesis and cache key but a
                // null font family. A null family makes TypefaceCache.resolve take its
                // default-typeface path, and the value of the result is returned.
                val cache = target as TypefaceCache
                val request = p1 as LogRecord
                cache.resolve(
                    LogRecord(null, request.weight, request.fontStyle, request.fontSynthesis, request.cacheKey),
                ).value
            }
            else -> {
                // Copies the 19 listed settings from the target onto the config in p1, in place.
                // Any setting not listed here keeps its value in p1.
                val source = target as MKWebConfig
                val config = p1 as MKWebConfig
                config.url = source.url
                config.showNav = source.showNav
                config.title = source.title
                config.landscape = source.landscape
                config.portrait = source.portrait
                config.supportRotation = source.supportRotation
                config.showWebTitle = source.showWebTitle
                config.backAlwaysClose = source.backAlwaysClose
                config.finishAlter = source.finishAlter
                config.showWebViewTool = source.showWebViewTool
                config.hiddenWebViewToolTitle = source.hiddenWebViewToolTitle
                config.hiddenWindowsBar = source.hiddenWindowsBar
                config.productId = source.productId
                config.showWebViewToolIds = source.showWebViewToolIds
                config.forbiddenExtraProtocol = source.forbiddenExtraProtocol
                config.supportDownload = source.supportDownload
                config.supportLongClick = source.supportLongClick
                config.replaceUserParameter = source.replaceUserParameter
                config.useNewTask = source.useNewTask
                Unit
            }
        }
    }
}
