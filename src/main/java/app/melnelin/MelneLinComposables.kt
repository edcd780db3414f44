/*
 * Supplies the composable bodies of the child settings screen as one Function2 whose pageIndex
 * picks the body. Slots 0, 1, 3, 4 and 5 draw an f3_2.i element bound to a MelneLinClickAction and
 * a MelneLinButtonContent. Slot 2 and the default branch call activity.MelneLinRoute, and slot 6
 * draws the name label text. Each numbered slot receives a j1.s_2 and an Int change mask, while
 * the default branch receives a j1.o_2. A click action is kept and reused across calls until
 * activity changes or the stored value is j1.n_2.a.
 */
package app.melnelin

import com.briteto.parent.melnelin.MelneLinActivity
import com.yiqicheng.parental.R

import app.ui.f3_2
import app.ui.k5_2

/** Composable slots of the child settings screen, selected by [pageIndex]. */
class MelneLinComposables(
    @JvmField val activity: MelneLinActivity,
    @JvmField val pageIndex: Int,
    marker: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes pageIndex at 7 and marker at 0, so instances built this way always take the default
     * branch; the Int argument is ignored.
     */
    constructor(activity: MelneLinActivity, unused: Int) : this(activity, 7, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch casts p1 and p2 without checks, so a different composer type or a non-Int
        // mask throws ClassCastException.
        when (pageIndex) {
            0 -> {
                val composer = p1 as j1.s_2
                // Worked mask: changed = 3 gives N(1, true), while changed = 2 gives N(0, false),
                // because 2 and 3 is 2.
                val changed = p2 as Int
                // Skips the body when nothing changed and the composer allows skipping
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composer.h(activity)
                    // The value read back is reused only while activity is unchanged and it is not
                    // j1.n_2.a; otherwise a new MelneLinClickAction with code 13 is created and
                    // handed to f0.
                    var onClick = composer.K()
                    if (activityChanged || onClick === j1.n_2.a) {
                        onClick = MelneLinClickAction(activity, 13)
                        composer.f0(onClick)
                    }
                    // Slot 0 pairs click code 13 with button content 3, and the other button slots
                    // use 15/5, 16/6, 10/0 and 14/4, each with its own fixed integer.
                    f3_2.i(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(86368285, MelneLinButtonContent(activity, 3), composer), composer,
                        805306368, 510
                    )
                } else {
                    composer.Q()
                }
            }

            1 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composer.h(activity)
                    var onClick = composer.K()
                    if (activityChanged || onClick === j1.n_2.a) {
                        // Slot 1 repeats slot 0 with click code 15 and content 5.
                        onClick = MelneLinClickAction(activity, 15)
                        composer.f0(onClick)
                    }
                    f3_2.i(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(-179963263, MelneLinButtonContent(activity, 5), composer), composer,
                        805306368, 510
                    )
                } else {
                    composer.Q()
                }
            }

            2 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // This slot passes 0 to MelneLinRoute, while the else branch passes
                    // j1.b_2.r(1).
                    activity.MelneLinRoute(0, composer)
                } else {
                    composer.Q()
                }
            }

            3 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composer.h(activity)
                    var onClick = composer.K()
                    if (activityChanged || onClick === j1.n_2.a) {
                        // Slot 3 repeats the pattern with click code 16 and content 6.
                        onClick = MelneLinClickAction(activity, 16)
                        composer.f0(onClick)
                    }
                    f3_2.i(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(-962869523, MelneLinButtonContent(activity, 6), composer), composer,
                        805306368, 510
                    )
                } else {
                    composer.Q()
                }
            }

            4 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composer.h(activity)
                    var onClick = composer.K()
                    if (activityChanged || onClick === j1.n_2.a) {
                        // Slot 4 pairs code 10 with content 0, so click codes and content indices
                        // do not follow one fixed offset.
                        onClick = MelneLinClickAction(activity, 10)
                        composer.f0(onClick)
                    }
                    f3_2.i(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(968256111, MelneLinButtonContent(activity, 0), composer), composer,
                        805306368, 510
                    )
                } else {
                    composer.Q()
                }
            }

            5 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val activityChanged = composer.h(activity)
                    var onClick = composer.K()
                    if (activityChanged || onClick === j1.n_2.a) {
                        onClick = MelneLinClickAction(activity, 14)
                        composer.f0(onClick)
                    }
                    f3_2.i(
                        onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(819091922, MelneLinButtonContent(activity, 4), composer), composer,
                        805306368, 510
                    )
                } else {
                    composer.Q()
                }
            }

            6 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // MelneLinFormContent slot 2 uses this slot as the label of its name
                    // field.
                    val string = activity.getString(R.string.child_settings_name_label)
                    k5_2.b(
                        string, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        0, 0, 262142
                    )
                } else {
                    composer.Q()
                }
            }

            else -> {
                // This is the only branch that casts p1 to j1.o_2. p2 is cast to Int, but its
                // value is not used.
                val composer = p1 as j1.o_2
                p2 as Int
                // Recomposition entry: forces the route to run again
                activity.MelneLinRoute(j1.b_2.r(1), composer)
            }
        }
        // Every branch ends here, so invoke always returns Unit whatever pageIndex is.
        return Unit
    }
}
