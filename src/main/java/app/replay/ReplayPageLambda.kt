/*
 * Draws a full-screen preview of one ReplayFrame, or re-enters that preview, depending on which
 * constructor built the object. The two-argument constructor sets index to 0 and the
 * three-argument one sets it to 1, and invoke switches on that field. Branch 0 lays out a box
 * holding an image view bound through ImageBindLambda(frame, 0), a clickable layer wired to
 * ReplayAction(activity, 12), the activity's FrameInfo at the bottom, and a round close button
 * wired to ReplayAction(activity, 13). Branch 1 only calls activity.ImagePreview with the stored
 * frame.
 */
package app.replay

import com.briteto.parent.replay.ReplayActivity
import com.yiqicheng.parental.R
import app.ui.f3_2
import dimens.Dimens
import views.ViewFactoryLambda

/**
 * Full-screen image preview of a replay frame (0), or the restart lambda that recomposes it (1).
 */
class ReplayPageLambda : Function2<Any?, Any?, Any?> {
    @JvmField val index: Int
    @JvmField val activity: ReplayActivity
    @JvmField val state: ReplayFrame

    // Always builds the restart lambda; the index argument is not used.
    constructor(activity: ReplayActivity, state: ReplayFrame, index: Int) {
        this.index = 1
        this.activity = activity
        this.state = state
    }

    /**
     * Builds branch 0. Its argument order, state before activity, is the reverse of the other
     * constructor's, and that order is what tells the two apart.
     */
    constructor(state: ReplayFrame, activity: ReplayActivity) {
        this.index = 0
        this.state = state
        this.activity = activity
    }

    override fun invoke(o1: Any?, o2: Any?): Any {
        val unit = gk.b0_2.a
        when (index) {
            0 -> {
                val composer = o1 as j1.s_2
                val changed = o2 as Int
                // The body runs only when composer.N returns true. Its first argument is the low
                // bit of changed, and its second is whether bits 0–1 differ from 2. For example,
                // changed = 2 gives N(0, false) and changed = 3 gives N(1, true). When N returns
                // false, composer.Q() runs instead and nothing is laid out.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val black = c2.u_2.b
                    val backgroundModifier = androidx.compose.foundation.a_2.b(fillMaxSize, black, c2.k0_2.a)
                    val insetModifier = h0.c_2.g(backgroundModifier, h0.b_2.e(composer).e)
                    val boxPolicy = h0.m_2.d(v1.c_2.b, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxModifier = v1.a_2.c(composer, insetModifier)
                    val boxConstructor = u2.j_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(boxConstructor)
                    } else {
                        composer.i0()
                    }
                    j1.b_2.p(composer, boxPolicy, u2.j_2.e)
                    j1.b_2.p(composer, boxLocals, u2.j_2.d)
                    val setBoxHash = u2.j_2.f
                    if (composer.S || composer.K() != boxHash) {
                        f5.a_2.w(boxHash, composer, boxHash, setBoxHash)
                    }
                    j1.b_2.p(composer, boxModifier, u2.j_2.c)
                    var factory = composer.K()
                    val empty = j1.n_2.a
                    // This is an identity check against the j1.n_2.a sentinel. The
                    // ViewFactoryLambda(26) is created and stored with composer.f0 only when
                    // composer.K() returns that sentinel, so later passes use the stored one.
                    if (factory === empty) {
                        factory = ViewFactoryLambda(26)
                        composer.f0(factory)
                    }
                    val viewFactory = factory as Function1<Any?, Any?>
                    val frame = this.state
                    val frameChanged = composer.f(frame)
                    var update = composer.K()
                    // A new ImageBindLambda is built when composer.f(frame) returns true or
                    // nothing is stored yet. ImageBindLambda itself skips the image load when the
                    // view's tag already equals currentImageKey, so repeated binds of the same
                    // frame do not reload.
                    if (frameChanged || update === empty) {
                        update = ImageBindLambda(frame, 0)
                        composer.f0(update)
                    }
                    androidx.compose.ui.viewinterop.a_2.a(viewFactory, fillMaxSize, update as Function1<Any?, Any?>, composer, 54)
                    val activity = this.activity
                    val activityChanged = composer.h(activity)
                    var onDismiss = composer.K()
                    if (activityChanged || onDismiss === empty) {
                        onDismiss = ReplayAction(activity, 12)
                        composer.f0(onDismiss)
                    }
                    h0.m_2.a(androidx.compose.foundation.c_2.c(fillMaxSize, false, null, onDismiss as Function0<Any?>, 15),
                            composer, 0)
                    val bottomCenter = v1.c_2.i
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val modifier = v1.o_2.a
                    activity.FrameInfo(frame, boxScope.a(modifier, bottomCenter), true, composer, 384, 0)
                    val activityChangedForClose = composer.h(activity)
                    var onClose = composer.K()
                    if (activityChangedForClose || onClose === empty) {
                        onClose = ReplayAction(activity, 13)
                        composer.f0(onClose)
                    }
                    val closeAction = onClose as Function0<Any?>
                    val closeModifier = androidx.compose.foundation.layout.a_2.l(boxScope.a(modifier, v1.c_2.d),
                            Dimens.dp(R.dimen.dp_12, composer))
                    val scrim = c2.u_2.b(black, 0.55f)
                    // CornerSize(50) is a percentage. With all four corners at half the side, the
                    // close button's scrim background is fully rounded, which makes a circle on a
                    // square button.
                    val corner = androidx.compose.foundation.shape.CornerSize(50)
                    f3_2.e(closeAction, androidx.compose.foundation.a_2.b(closeModifier, scrim,
                            androidx.compose.foundation.shape.RoundedCornerShape(corner, corner, corner, corner)), false, null, null,
                            r1.g_2.d(1495241827, ReplayLambda(activity, 7, 0.toByte()), composer), composer, 1572864, 60)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
            else -> {
                // Branch 1 casts the first argument to j1.o_2 rather than j1.s_2. It casts the int
                // but does not use it, and passes the value of j1.b_2.r(1) as the flags to
                // activity.ImagePreview with the same frame.
                val composer = o1 as j1.o_2
                o2 as Int
                val changed = j1.b_2.r(1)
                this.activity.ImagePreview(this.state, composer, changed)
                return unit
            }
        }
    }
}
