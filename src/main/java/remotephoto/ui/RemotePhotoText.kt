/*
 * Draws pieces of the remote photo screen and its delete dialog with Jetpack Compose. Each kind
 * reads only the activity: its strings, its uiState() loading flag and its renderScreen method.
 * Kind 3 and the default branch both end in renderScreen. The default skips the N check and passes
 * j1.b_2.r(1) where kind 3 passes 0.
 */
package remotephoto.ui

import c2.u_2
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.yiqicheng.parental.R
import app.ui.f3_2
import app.ui.k5_2
import app.ui.z0_2
import j1.s_2

/**
 * Composable lambdas of the remote photo screen, chosen by [kind]:
 * 0 the action button, 1 the dialog title, 2 the delete confirmation text,
 * 3 the screen content, 4 the close icon, otherwise the restart of the screen.
 */
class RemotePhotoText : Function2<j1.o_2, Int, Unit> {
    val kind: Int
    val activity: RemotePhotoActivity

    /**
     * This two-argument form always sets kind 5, so it lands in the else branch. A call like
     * RemotePhotoText(activity, 4) would resolve here, which is why other kinds pass a Byte as the
     * third argument, as RemotePhotoContent does with 0.toByte().
     */
    constructor(activity: RemotePhotoActivity, changed: Int) {
        kind = 5
        this.activity = activity
    }

    constructor(activity: RemotePhotoActivity, kind: Int, marker: Byte) {
        this.kind = kind
        this.activity = activity
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: j1.o_2, changed: Int) {
        when (kind) {
            0 -> {
                val composerImpl = composer as s_2
                // The first argument is bit 0 of changed, and the second is false only when bits
                // 0–1 equal 2. When N returns false, Q runs instead of the body.
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composerImpl.h(activity)
                    var onClick = composerImpl.K()
                    // Only a change in the activity rebuilds the click action, which runs
                    // RemotePhotoClick with 6. The photo plays no part here, unlike the button in
                    // RemotePhotoContent.
                    if (activityChanged || onClick === j1.n_2.a) {
                        onClick = RemotePhotoClick(activity, 6)
                        composerImpl.f0(onClick)
                    }
                    // The button is enabled only while uiState() is not loading, and its label is
                    // RemotePhotoLabel with 3.
                    f3_2.i(
                        onClick as Function0<Unit>, null, !activity.uiState().loading, null, null, null,
                        r1.g_2.d(950497253, RemotePhotoLabel(activity, 3), composerImpl),
                        composerImpl, 805306368, 506
                    )
                } else {
                    composerImpl.Q()
                }
            }
            1 -> {
                val composerImpl = composer as s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val string = activity.getString(R.string.word_tip)
                    k5_2.b(
                        string, null, 0L, nh.k.D(R.dimen.sp_20, composerImpl), j3.l.g, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composerImpl, 1572864, 0, 262062
                    )
                } else {
                    composerImpl.Q()
                }
            }
            2 -> {
                val composerImpl = composer as s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    val string = activity.getString(R.string.remote_photo_delete_confirm)
                    g9.c_2.e(string, null, 0L, 0L, null, composerImpl, 0, 30)
                } else {
                    composerImpl.Q()
                }
            }
            3 -> {
                val composerImpl = composer as s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    activity.renderScreen(0, composerImpl)
                } else {
                    composerImpl.Q()
                }
            }
            4 -> {
                val composerImpl = composer as s_2
                if (composerImpl.N(changed and 1, (changed and 3) != 2)) {
                    // The icon is drawn with u_2.c, the same value RemotePhotoContent uses for its
                    // caption text, and gets the word_close string as its second argument.
                    z0_2.b(gh.b_2.p(), activity.getString(R.string.word_close), null, u_2.c, composerImpl, 3072, 4)
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                // Reached by the two-argument constructor, which fixes kind 5, and by any other
                // kind outside 0–4.
                activity.renderScreen(j1.b_2.r(1), composer)
            }
        }
    }
}
