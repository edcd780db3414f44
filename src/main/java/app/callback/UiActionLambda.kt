/*
 * Packs many small one-argument callbacks behind one Function1. The kind picks the branch, and
 * first and second hold the captured values that the branch casts to the types it expects. The
 * argument to invoke is the input for each call, such as a draw or placement scope, a server
 * response, an index or a restored map. Most branches act by side effect and return Unit, while a
 * few return a value the caller must keep: a draw result, a list of constraint pairs, a formatted
 * string or a newly built object. If the kind does not match the captured values, invoke fails
 * with a ClassCastException at the first cast.
 */
package app.callback

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.membership.GoogleMembershipActivity
import com.briteto.parent.update.FlavorModelResponse
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.melnelin.SuspendLambdaBase
import app.core.ActionDispatcher
import app.dialog.TipDialog
import app.membership.MembershipItemContent
import app.membership.PageColors
import app.update.DialogButtonAction
import app.login.bind.BindEmailDialog
import app.login.bind.BindPhoneDialog
import app.login.bind.CodeCountDownTimer
import resources.ResourceUtils
import app.guard.b2_2
import app.guard.s2_2
import app.guard.z1_2
import app.ui.c2_2
import app.ui.d3_2
import app.ui.u4_2
import app.ui.v4_2
import java.util.concurrent.CancellationException
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import b2.a
import e2.i0
import r3.b
import s2.K
import androidx.compose.material3.SheetState
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Several small callbacks merged into one class; [kind] selects the body that runs.
 */
class UiActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * The owner argument is ignored, and kind is fixed to 19, so the callback rescales incoming
     * sizes by the scale value and stores the result in size.
     */
    constructor(owner: Any?, scale: androidx.compose.animation.core.AnimationState<*, *>, size: androidx.compose.runtime.MutableState<Any?>) : this(kind = 19, first = scale, second = size)

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val outline = first as androidx.compose.ui.graphics.Path
                val brush = second as androidx.compose.ui.graphics.Brush
                val scope = it as androidx.compose.ui.graphics.drawscope.ContentDrawScope
                // The node's own content is drawn first, so the path painted next lies on top of
                // it.
                scope.drawContent()
                scope.drawPath(outline, brush)
                return Unit
            }
            // Works like kind 0 but takes the path out of a generic outline.
            1 -> {
                val path = first as androidx.compose.ui.graphics.Outline.Generic
                val brush = second as androidx.compose.ui.graphics.Brush
                val scope = it as androidx.compose.ui.graphics.drawscope.ContentDrawScope
                scope.drawContent()
                scope.drawPath(path.path, brush)
                return Unit
            }
            2 -> {
                val node = first as androidx.compose.foundation.interaction.MutableInteractionSource
                val child = second as androidx.compose.foundation.interaction.Interaction
                // tryEmit is used because this callback is not a suspend function and cannot call
                // the suspending emit.
                node.tryEmit(child)
                return Unit
            }
            3 -> {
                val onDismiss = first as Function0<*>
                val shouldClose = second as Function0<*>?
                val drawerState = it as t0.g_2
                // onDismiss always runs first. The close happens only when shouldClose is null or
                // returns true, so a false answer keeps drawerState open.
                onDismiss.invoke()
                if (shouldClose != null) {
                    if (shouldClose.invoke() as Boolean) {
                        drawerState.close()
                    }
                } else {
                    drawerState.close()
                }
                return Unit
            }
            4 -> {
                val deviceState = first as DeviceStateModel
                val activity = second as Activity
                val response = it as FlavorModelResponse
                // Needs both a 200 code and a non-empty mdmUrl. Any other response, including a
                // 200 with an empty URL, goes to the message in the else branch.
                if (response.Code == 200 && response.mdmUrl.length > 0) {
                    // With managerVersionName set, a response versionCode of 5 against an
                    // installed managerAppVersionCode of 5 shows only a toast. An empty
                    // managerVersionName always leads to the dialog, whatever the version codes.
                    if (deviceState.managerVersionName.length != 0 && response.versionCode <= deviceState.managerAppVersionCode) {
                        ToastUtils.show(ResourceUtils.getString(R.string.plugin_install_not_activate))
                    } else {
                        val dialog = TipDialog(activity)
                        // Confirm hands the response to ActionDispatcher with action 7, and cancel
                        // is bound to this same dialog instance.
                        dialog.confirmAction = ActionDispatcher(response, 7)
                        dialog.cancelAction = DialogButtonAction(dialog, 0)
                        dialog.show(
                            ResourceUtils.getString(R.string.send_plugin_tip_title),
                            ResourceUtils.getString(R.string.send_plugin_tip_message),
                            ResourceUtils.getString(R.string.view_tutorial),
                            ResourceUtils.getString(R.string.send_plugin_to_install),
                        )
                    }
                } else {
                    ToastUtils.show(ResourceUtils.getString(R.string.sc_manager_notfund))
                }
                return Unit
            }
            5 -> {
                val holder = first as je.c_2
                val node = second as d0.f_2
                (holder.c as l1.b_2).j(node)
                return Unit
            }
            6 -> {
                val scrollHandler = first as u4_2
                val state = second as d0.i0_2
                // The sign passed in flips with state.F: true gives -1.0f, and false gives 1.0f.
                val delta = b2.b_2.f((it as d0.m_2).a, if (state.F) -1.0f else 1.0f)
                val orientation = state.B
                // Take the component that lies along the scroll orientation
                val value = Float.fromBits((if (orientation == androidx.compose.foundation.gestures.Orientation.Vertical) delta and 0xffffffffL else delta shr 32).toInt())
                // A handler whose a is 0 forwards the value to v4_2. Any other value goes through
                // h1.p_2.
                when (scrollHandler.a) {
                    0 -> (scrollHandler.b as v4_2).a(value)
                    else -> {
                        val target = scrollHandler.b as h1.p_2
                        h1.n_2.a(target.n, target.f(value))
                    }
                }
                return Unit
            }
            7 -> {
                val dispatcher = first as z1_2
                val state = second as b2_2
                val offset = (it as d0.m_2).a
                // The selector passed to b2.b_2.a is 1 when state.d is horizontal and 2 for any
                // other orientation.
                dispatcher.a(1, if (state.d == androidx.compose.foundation.gestures.Orientation.Horizontal) b2.b_2.a(offset, 1, 0.0f) else b2.b_2.a(offset, 2, 0.0f))
                return Unit
            }
            8 -> {
                val emaInitializer = first as s2_2
                val textState = second as Function1<Any?, Any?>
                val update = emaInitializer.e
                // The pending value is cleared before it is handed on, so each accumulated amount
                // is passed to textState at most once. It stays cleared even if textState throws.
                emaInitializer.e = 0.0f
                textState.invoke(update)
                return Unit
            }
            9 -> {
                val bundle = first as BindEmailDialog
                val textView = second as TextView
                ToastUtils.show(ResourceUtils.getString(R.string.login_send_emaicode_success))
                val email: TextView = bundle.findViewById(R.id.tvSendEmailCode)
                // The send button stops taking clicks while the countdown runs. The timer gets the
                // button itself and the mode 0 used for email.
                email.isClickable = false
                val timer = CodeCountDownTimer(email, 0)
                // The timer is kept on the dialog's countDownTimer field so that the dialog can
                // reach the running timer later.
                bundle.countDownTimer = timer
                timer.start()
                textView.isEnabled = true
                return Unit
            }
            10 -> {
                val bundle = first as BindPhoneDialog
                val textView = second as TextView
                ToastUtils.show(ResourceUtils.getString(R.string.login_send_smscode_success))
                val phone: TextView = bundle.findViewById(R.id.tvSendSmsCode)
                phone.isClickable = false
                // Same flow as the email branch, but with the phone button and timer mode 1.
                val timer = CodeCountDownTimer(phone, 1)
                bundle.countDownTimer = timer
                timer.start()
                textView.isEnabled = true
                return Unit
            }
            11 -> {
                val sheetState = first as SheetState
                val scaleAnimation = second as androidx.compose.animation.core.Animatable<*, *>
                val scope = it as androidx.compose.ui.graphics.GraphicsLayerScope
                // SheetState.requireOffset throws IllegalStateException if the sheet has not been
                // laid out yet.
                val offset = sheetState.requireOffset()
                // The height is that of the layer's size.
                val height = scope.size.height
                // Skipping NaN values and a zero height keeps the division below finite.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val scale = (scaleAnimation.value as Number).toFloat()
                    scope.scaleX = c2_2.d(scope, scale)
                    scope.scaleY = c2_2.e(scope, scale)
                    // The pivot is expressed as a fraction of the layer height. An offset of 200
                    // with a height of 800 gives 1.25, a pivot a quarter of the height below the
                    // bottom edge.
                    scope.transformOrigin = TransformOrigin(0.5f, (offset + height) / height)
                }
                return Unit
            }
            12 -> {
                val color = first as State<Any?>
                val thickness = second as State<Any?>
                val scope = it as androidx.compose.ui.graphics.drawscope.DrawScope
                val strokeWidth = scope.i0(d3_2.c)
                val lineColor = color.value as Color
                val lineOffset = scope.i0(i1.u_2.c / 2.0f)
                val halfStroke = strokeWidth / 2.0f
                val stroke = e2.h_2(strokeWidth, 0.0f, 0, 0, null, 30)
                // A stroke is centred on the circle's edge, so the radius is reduced by half the
                // stroke width to keep the outer edge of the ring at lineOffset.
                scope.drawCircle(lineColor, lineOffset - halfStroke, style = stroke)
                // The second circle is drawn only when the thickness Dp is strictly positive. Zero
                // or a negative value draws just the ring.
                if ((thickness.value as androidx.compose.ui.unit.Dp).b.compareTo(0.0f) > 0) {
                    scope.drawCircle(color.value as Color, scope.i0((thickness.value as androidx.compose.ui.unit.Dp).b) - halfStroke, style = e2.g_2.a)
                }
                return Unit
            }
            13 -> {
                val holder = first as h1.i0_2
                val previous = second as androidx.compose.foundation.layout.WindowInsets
                val next = it as androidx.compose.foundation.layout.WindowInsets
                // The stored value is whatever h0.z_2 builds from the previous and next insets,
                // replacing the holder's old value.
                val combined = h0.z_2(previous, next)
                (holder.a as MutableState<Any?>).value = combined
                return Unit
            }
            14 -> {
                val modifier = first as h0.l0_2
                val placeable = second as androidx.compose.ui.layout.Placeable
                val scope = it as androidx.compose.ui.layout.Placeable.PlacementScope
                // The flag modifier.r picks between two placement calls. Both calls get the
                // offsets p and q converted through scope.K.
                if (modifier.r) {
                    s2.PlacementScopes.i(scope, placeable, scope.K(modifier.p), scope.K(modifier.q))
                } else {
                    s2.PlacementScopes.g(scope, placeable, scope.K(modifier.p), scope.K(modifier.q))
                }
                return Unit
            }
            15 -> {
                val modifier = first as h0.m0_2
                val placeable = second as androidx.compose.ui.layout.Placeable
                val scope = it as androidx.compose.ui.layout.Placeable.PlacementScope
                // The position packs x in the high 32 bits and y in the low 32 bits. A packed
                // value of 0x0000000A00000014 places the item at x 10, y 20.
                val position = (modifier.p.invoke(scope) as r3.j_2).a
                // The flag modifier.q picks the placement call. The second call also passes null
                // and 12 as its extra arguments.
                if (modifier.q) {
                    s2.PlacementScopes.l(scope, placeable, (position shr 32).toInt(), (position and 0xffffffffL).toInt())
                } else {
                    s2.PlacementScopes.p(scope, placeable, (position shr 32).toInt(), (position and 0xffffffffL).toInt(), null, 12)
                }
                return Unit
            }
            16 -> {
                val modifier = first as h0.n0_2
                val placeable = second as androidx.compose.ui.layout.Placeable
                val scope = it as androidx.compose.ui.layout.Placeable.PlacementScope
                // Same as kind 14, except that the choice comes from modifier.t.
                if (modifier.t) {
                    s2.PlacementScopes.i(scope, placeable, scope.K(modifier.p), scope.K(modifier.q))
                } else {
                    s2.PlacementScopes.g(scope, placeable, scope.K(modifier.p), scope.K(modifier.q))
                }
                return Unit
            }
            17 -> {
                val backActionListener = first as h0.g1_2
                val view = second as View
                val windowInsets = backActionListener.u
                // Listeners are attached only for the first user of this view
                if (backActionListener.t == 0) {
                    ViewCompat.setOnApplyWindowInsetsListener(view, windowInsets)
                    if (view.isAttachedToWindow) {
                        // A view that is not attached to a window gets no immediate insets request
                        // here, but the attach listener is still registered.
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(windowInsets)
                    ViewCompat.setWindowInsetsAnimationCallback(view, windowInsets)
                }
                // The counter is increased after the check, so the next caller for this listener
                // sees a value above 0 and skips the setup. The returned object is built with mode
                // 0 from the listener and the view.
                backActionListener.t++
                return h0.f1_2(0, backActionListener, view)
            }
            18 -> {
                val scope = first as kotlinx.coroutines.CoroutineScope
                val state = second as TooltipState
                val focusState = it as androidx.compose.ui.focus.FocusState
                // The focus state and tooltip state are handed over inside a SuspendLambdaBase
                // with mode 18 to be run against scope.
                el.j0_2.y(scope, null, SuspendLambdaBase(focusState, state, null, 18), 3)
                return Unit
            }
            19 -> {
                val scale = first as State<Any?>
                val size = second as androidx.compose.runtime.MutableState<Any?>
                val rawSize = it as androidx.compose.ui.geometry.Size
                val floatValue = (scale.value as Number).toFloat()
                // Width comes from the high 32 bits of the packed size and height from the low 32
                // bits, each multiplied by the current scale. A 100 by 50 size at scale 1.5
                // becomes 150 by 75.
                val width = Float.fromBits((rawSize.a shr 32).toInt()) * floatValue
                val height = Float.fromBits((rawSize.a and 0xffffffffL).toInt()) * floatValue
                // The state is written only when the width or height differs from the size already
                // stored. Feeding the same input twice therefore leaves size untouched.
                if (Float.fromBits(((size.value as androidx.compose.ui.geometry.Size).a shr 32).toInt()) != width || Float.fromBits(((size.value as androidx.compose.ui.geometry.Size).a and 0xffffffffL).toInt()) != height) {
                    val packed = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                    size.value = androidx.compose.ui.geometry.Size(packed)
                }
                return Unit
            }
            20 -> {
                val shape = first as androidx.compose.ui.graphics.Shape
                val color = second as ColorProducer
                val cacheScope = it as androidx.compose.ui.draw.CacheDrawScope
                // The outline is built in the cache phase, so it is rebuilt only when the cache
                // block runs again, for example after a size change, and is not rebuilt for every
                // draw.
                val outline = shape.createOutline(cacheScope.size, cacheScope.layoutDirection, cacheScope)
                val drawOutline = UiActionLambda(21, outline, color)
                // Kind 21 reads the colour through the ColorProducer at draw time, so a colour
                // change repaints without building the outline again.
                return cacheScope.onDrawBehind { drawOutline.invoke(this) }
            }
            21 -> {
                val outline = first as Outline
                val color = second as ColorProducer
                (it as DrawScope).drawOutline(outline, color.invoke())
                return Unit
            }
            22 -> {
                val activity = first as GoogleMembershipActivity
                val colors = second as PageColors
                val listScope = it as androidx.compose.foundation.lazy.LazyListScope
                // The three list entries differ only in the index 0, 1 or 2 given to
                // MembershipItemContent.
                val firstItem = MembershipItemContent(activity, colors, 0)
                j0.LazyListScopes.f(listScope, null, r1.b_2(firstItem, true, -1113047280), 3)
                val secondItem = MembershipItemContent(activity, colors, 1)
                j0.LazyListScopes.f(listScope, null, r1.b_2(secondItem, true, -1533562119), 3)
                val thirdItem = MembershipItemContent(activity, colors, 2)
                j0.LazyListScopes.f(listScope, null, r1.b_2(thirdItem, true, -362353448), 3)
                return Unit
            }
            23 -> {
                val composition = first as androidx.compose.runtime.ControlledComposition
                val observedSet = second as androidx.collection.s0_2?
                composition.recordWriteOf(it as Any)
                if (observedSet != null) {
                    observedSet.add(it)
                }
                return Unit
            }
            24 -> {
                val recomposer = first as j1.t1_2
                val th = second as Throwable?
                val tempTh = it as Throwable?
                synchronized(recomposer.b) {
                    // A non-cancellation failure of the job is kept alongside the close cause
                    if (th != null && tempTh != null && tempTh !is CancellationException) {
                        th.addSuppressed(tempTh)
                    }
                    // The cause is stored and the ShutDown state is set inside the same lock, so
                    // code that takes recomposer.b sees both changes together.
                    recomposer.d = th
                    recomposer.t.i(null, androidx.compose.runtime.Recomposer.State.ShutDown)
                }
                return Unit
            }
            25 -> {
                val spanProvider = first as k0.u_2
                val itemProvider = second as k0.m_2
                // The line configuration gives the first item index in b and the span list in c.
                // Each item takes the constraints for the slot where it starts.
                val lineConfig = spanProvider.b(it as Int)
                var itemIndex = lineConfig.b
                val spans = lineConfig.c as List<*>
                val result = ArrayList<Pair<Int, r3.a_2>>(spans.size)
                val size = spans.size
                var slot = 0
                for (index in 0 until size) {
                    val span = (spans[index] as k0.b_2).a.toInt()
                    val constraints = itemProvider.a(slot, span)
                    // A line starting at item 7 with spans 2 and 1 yields (7, constraints for slot
                    // 0, span 2) and then (8, constraints for slot 2, span 1).
                    result.add(Pair(itemIndex, r3.a_2(constraints)))
                    itemIndex++
                    slot += span
                }
                return result
            }
            26 -> {
                val itemProvider = first as k0.m_2
                val measuredItemProvider = second as k0.l
                val index = it as Int
                val spanProvider = itemProvider.e
                val span = spanProvider.e(index)
                // The item is measured as if it started at slot 0, with its own span and the
                // constraints for that span.
                return measuredItemProvider.b(index, 0, span, itemProvider.a(0, span), measuredItemProvider.d)
            }
            27 -> {
                val current = first as androidx.compose.ui.text.input.EditCommand
                val command = it as androidx.compose.ui.text.input.EditCommand
                // The current command gets a " > " marker, and every other command gets three
                // spaces of the same width, so the printed list stays aligned.
                val prefix = if (current == command) " > " else "   "
                val description = when (command) {
                    is androidx.compose.ui.text.input.CommitTextCommand -> "CommitTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
                    is androidx.compose.ui.text.input.SetComposingTextCommand -> "SetComposingTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
                    is androidx.compose.ui.text.input.SetComposingRegionCommand -> command.toString()
                    is androidx.compose.ui.text.input.DeleteSurroundingTextCommand -> command.toString()
                    is androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand -> command.toString()
                    is androidx.compose.ui.text.input.SetSelectionCommand -> command.toString()
                    is androidx.compose.ui.text.input.FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is androidx.compose.ui.text.input.DeleteAllCommand -> "DeleteAllCommand()"
                    else -> {
                        // A command class without a simple name, such as an anonymous object, is
                        // printed with a placeholder instead.
                        val simpleName = command::class.simpleName
                        "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                    }
                }
                return StringBuilder().append(prefix).append(description).toString()
            }
            28 -> {
                val registry = first as l0.r0_2
                val key = second
                registry.d.i(key)
                // The key goes to registry.d.i before the returned object is built with mode 1
                // from the registry and the key.
                return h0.f1_2(1, registry, key)
            }
            else -> {
                // Any kind above 28, or a negative kind, lands here and builds a new l0.r0_2 from
                // the saveable registry, the restored map and the parent.
                val holder = first as androidx.compose.runtime.saveable.SaveableStateRegistry
                val parentRegistry = second as s1.d_2
                val restored = it as Map<*, *>
                return l0.r0_2(holder, restored, parentRegistry)
            }
        }
    }
}
