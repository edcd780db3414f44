/*
 * Draws parts of the remote photo screen with Jetpack Compose: an action button, a full-screen
 * photo preview, or a restart of the preview, picked by kind, which the constructor fixes. Each
 * invoke reads only the activity and photo given at construction. The click lambdas it creates
 * call back into the activity through PhotoClickAction and RemotePhotoClick. A lambda is built
 * again only when the change checks on activity or photo report true or when composerImpl.K()
 * returns the empty marker; otherwise the value K returned is reused. The preview nests a caption
 * row and a close button inside one box node.
 */
package remotephoto.ui

import android.content.Context
import android.view.View
import c2.k0_2
import c2.u_2
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2
import views.ViewFactoryLambda as BindDeviceState
import j1.s_2

/**
 * Composable lambdas of the remote photo preview, chosen by [kind]:
 * 0 the action button, 1 the full-screen preview with its caption bar and close button,
 * 2 the restart of the preview.
 */
class RemotePhotoContent : Function2<j1.o_2, Int, Unit> {
    val kind: Int
    val activity: RemotePhotoActivity
    val photo: RemotePhotoItem

    /**
     * The three constructors differ only in parameter order and count: (activity, photo) gives
     * kind 0, (photo, activity) gives kind 1, and (activity, photo, Int) gives kind 2. Swapping
     * the first two arguments therefore changes what is drawn.
     */
    constructor(activity: RemotePhotoActivity, photo: RemotePhotoItem) {
        kind = 0
        this.activity = activity
        this.photo = photo
    }

    constructor(activity: RemotePhotoActivity, photo: RemotePhotoItem, changed: Int) {
        kind = 2
        this.activity = activity
        this.photo = photo
    }

    constructor(photo: RemotePhotoItem, activity: RemotePhotoActivity) {
        kind = 1
        this.photo = photo
        this.activity = activity
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: j1.o_2, changed: Int) {
        val empty = j1.n_2.a
        when (kind) {
            0 -> {
                val composerImpl = composer as s_2
                // The first argument is bit 0 of changed, and the second is true unless bits 0–1
                // equal 2. For example, changed = 2 gives false and changed = 3 gives true. When N
                // returns false, the body is skipped and Q is called instead.
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val invalid = composerImpl.h(activity) or composerImpl.f(photo)
                    var onClick = composerImpl.K()
                    // The click action is rebuilt if either the activity or the photo reports a
                    // change, so it is built from the current pair.
                    if (invalid || onClick === empty) {
                        onClick = PhotoClickAction(activity, photo, 0)
                        composerImpl.f0(onClick)
                    }
                    // The button is enabled only while the activity's uiState() is not loading.
                    // Its label is RemotePhotoLabel with 2.
                    f3_2.i(
                        onClick as Function0<Unit>, null, !activity.uiState().loading, null, null, null,
                        r1.g_2.d(-1574998429, RemotePhotoLabel(activity, 2), composerImpl),
                        composerImpl, 805306368, 506
                    )
                } else {
                    composerImpl.Q()
                }
            }
            1 -> {
                val composerImpl = composer as s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val black = u_2.b
                    val rectangleShape = k0_2.a
                    val background = androidx.compose.foundation.a_2.b(fillMaxSize, black, rectangleShape)
                    val modifier = h0.c_2.g(background, h0.b_2.e(composerImpl).e)

                    // Box layout node holding the photo
                    val boxPolicy = h0.m_2.d(v1.c_2.b, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val boxModifier = v1.a_2.c(composerImpl, modifier)
                    val constructor = u2.j_2.b
                    // Emitting the box follows a fixed order. First k(constructor) runs when S is
                    // set, otherwise i0(). Then the measure policy, local map, key hash and
                    // modifier are applied.
                    composerImpl.Y()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.i0()
                    }
                    val setMeasurePolicy = u2.j_2.e
                    j1.b_2.p(composerImpl, boxPolicy, setMeasurePolicy)
                    val setLocalMap = u2.j_2.d
                    j1.b_2.p(composerImpl, localMap, setLocalMap)
                    val setCompositeKeyHash = u2.j_2.f
                    // The key hash setter runs only when S is set or when the value from K differs
                    // from compositeKeyHash, not on every pass.
                    if (composerImpl.S || composerImpl.K() != compositeKeyHash) {
                        f5.a_2.w(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = u2.j_2.c
                    j1.b_2.p(composerImpl, boxModifier, setModifier)

                    var factory = composerImpl.K()
                    // The view factory does not depend on the photo, so it is created only when K
                    // gives the empty marker. The photo reaches the view only through the update
                    // lambda built next, which is rebuilt when photo changes.
                    if (factory === empty) {
                        factory = BindDeviceState(13)
                        composerImpl.f0(factory)
                    }
                    val photoChanged = composerImpl.f(photo)
                    var update = composerImpl.K()
                    if (photoChanged || update === empty) {
                        update = PhotoViewBinder(photo, 0)
                        composerImpl.f0(update)
                    }
                    // Receives the factory as a Context-to-View lambda and the update as a
                    // View-to-Unit lambda, together with fillMaxSize.
                    androidx.compose.ui.viewinterop.a_2.a(
                        factory as Function1<Context, View>,
                        fillMaxSize,
                        update as Function1<View, Unit>,
                        composerImpl,
                        54
                    )

                    val activityChanged = composerImpl.h(activity)
                    var onBackgroundClick = composerImpl.K()
                    if (activityChanged || onBackgroundClick === empty) {
                        // A tap on the backdrop runs RemotePhotoClick with 7, while the close
                        // button below uses 8 on the same activity.
                        onBackgroundClick = RemotePhotoClick(activity, 7)
                        composerImpl.f0(onBackgroundClick)
                    }
                    h0.m_2.a(
                        androidx.compose.foundation.c_2.c(
                            fillMaxSize, false, null, onBackgroundClick as Function0<Unit>, 15
                        ),
                        composerImpl,
                        0
                    )

                    // Caption row at the top of the preview
                    val topCenter = v1.c_2.i
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val modifierCompanion = v1.o_2.a
                    // The strip is placed at topCenter of the box and sized with 1.0f and dp_28.
                    // It is backed by black with 0.32 and then given dp_12 through layout.a_2.n.
                    val captionBar = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.e(
                                androidx.compose.foundation.layout.c_2.d(
                                    boxScope.a(modifierCompanion, topCenter), 1.0f
                                ),
                                nh.k.C(R.dimen.dp_28, composerImpl)
                            ),
                            u_2.b(black, 0.32f),
                            rectangleShape
                        ),
                        nh.k.C(R.dimen.dp_12, composerImpl),
                        0.0f,
                        2
                    )
                    val centerVertically = v1.c_2.l
                    // The row reuses constructor and the setters taken for the box, so only its
                    // policy, local map, key hash and modifier differ.
                    val rowPolicy = h0.v0_2.a(h0.i_2.a, centerVertically, composerImpl, 48)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocalMap = composerImpl.l()
                    val rowModifier = v1.a_2.c(composerImpl, captionBar)
                    composerImpl.Y()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.i0()
                    }
                    j1.b_2.p(composerImpl, rowPolicy, setMeasurePolicy)
                    j1.b_2.p(composerImpl, rowLocalMap, setLocalMap)
                    if (composerImpl.S || composerImpl.K() != rowKeyHash) {
                        f5.a_2.w(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
                    }
                    j1.b_2.p(composerImpl, rowModifier, setModifier)
                    // The caption shows only the photo's time, formatted by
                    // RemotePhotoActivity.formatTime, in white with font size and line height both
                    // taken from sp_14.
                    val caption = RemotePhotoActivity.formatTime(photo.time)
                    val white = u_2.c
                    val fontSize = nh.k.D(R.dimen.sp_14, composerImpl)
                    val lineHeight = nh.k.D(R.dimen.sp_14, composerImpl)
                    k5_2.b(
                        caption, null, white, fontSize, j3.l.g, null, 0L, null, null, lineHeight, 0, false, 1, 0,
                        null, composerImpl, 1573248, 24576, 243626
                    )
                    // The calls nest in this order: Y() for the box, Y() for the row, this p(true)
                    // after the row's text, and the last p(true) after the close button. The close
                    // button is therefore emitted inside the box, not inside the row.
                    composerImpl.p(true)

                    val closeChanged = composerImpl.h(activity)
                    var onClose = composerImpl.K()
                    if (closeChanged || onClose === empty) {
                        // The close handler is rebuilt only when the activity changes; the photo
                        // is not checked.
                        onClose = RemotePhotoClick(activity, 8)
                        composerImpl.f0(onClose)
                    }
                    // The button's content is RemotePhotoText with kind 4. The Byte argument
                    // selects the constructor that keeps 4 instead of the fixed kind 5. The
                    // background uses black with 0.55 and p0.f_2.a.
                    f3_2.e(
                        onClose as Function0<Unit>,
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.a_2.l(
                                boxScope.a(modifierCompanion, v1.c_2.d),
                                nh.k.C(R.dimen.dp_12, composerImpl)
                            ),
                            u_2.b(black, 0.55f),
                            p0.f_2.a
                        ),
                        false, null, null,
                        r1.g_2.d(627017533, RemotePhotoText(activity, 4, 0.toByte()), composerImpl),
                        composerImpl, 1572864, 60
                    )
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                // Kind 2 skips the N check and passes j1.b_2.r(1) rather than changed to
                // renderPreview, along with the photo.
                activity.renderPreview(photo, composer, j1.b_2.r(1))
            }
        }
    }
}
