/*
 * Supplies the composable bodies of the child settings form as one Function2 whose pageIndex picks
 * the body. Slots 0, 1 and 3 draw a resource string through k5_2.b in theme.primary, and slot 2
 * draws an r2_2.a field bound to activity.pageTitle. Slot 4 draws help text in theme.secondary,
 * and the default branch calls activity.MelneLinForm. Every numbered slot receives a j1.s_2 and an
 * Int change mask; the default branch receives a j1.o_2.
 */
package app.melnelin

import com.briteto.parent.melnelin.MelneLinActivity
import com.yiqicheng.parental.R

import app.ui.k5_2
import app.ui.m2_2
import app.ui.r2_2
import androidx.compose.runtime.MutableState


/** Composable slots of the child settings form, drawn with the colors of [theme]. */
class MelneLinFormContent(
    @JvmField val activity: MelneLinActivity,
    @JvmField val theme: PageColors,
    @JvmField val pageIndex: Int,
    marker: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes pageIndex at 5, so instances built this way always take the default branch and
     * re-enter MelneLinForm with the same theme; the Int argument is ignored.
     */
    constructor(activity: MelneLinActivity, theme: PageColors, unused: Int) : this(activity, theme, 5, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (pageIndex) {
            0 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                // Skips the body when nothing changed and the composer allows skipping
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val string = activity.getString(R.string.child_settings_choose_avatar)
                    // Slots 0, 1 and 3 differ only in their string resource; all of them pass
                    // theme.primary, j3.l.g and the same trailing masks.
                    k5_2.b(
                        string, null, theme.primary, 0L, j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 1572864, 0, 262074
                    )
                } else {
                    composer.Q()
                }
            }

            1 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val string = activity.getString(R.string.child_settings_edit_name_title)
                    k5_2.b(
                        string, null, theme.primary, 0L, j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 1572864, 0, 262074
                    )
                } else {
                    composer.Q()
                }
            }

            2 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The field shows activity.pageTitle; the casts throw if it is not an MutableState<Any?>
                    // holding a String.
                    val value = (activity.pageTitle as MutableState<Any?>).value as String
                    val activityChanged = composer.h(activity)
                    // The change handler is rebuilt as MelneLinValueCallback with code 5 only when
                    // activity changed or the read-back value is j1.n_2.a; otherwise the earlier
                    // handler is reused.
                    var onValueChange = composer.K()
                    if (activityChanged || onValueChange === j1.n_2.a) {
                        onValueChange = MelneLinValueCallback(activity, 5)
                        composer.f0(onValueChange)
                    }
                    // Slot 6 of MelneLinComposables draws the child_settings_name_label text
                    // used as this field's label.
                    val nameLabel = r1.g_2.d(941750927, MelneLinComposables(activity, 6, 0), composer)
                    // theme.primary fills two adjacent color arguments of m2_2.c, and theme.action
                    // fills three more, placed around theme.outline and theme.secondary;
                    // reordering these arguments moves the colors between m2_2.c's slots.
                    val primary = theme.primary
                    val action = theme.action
                    r2_2.a(
                        value, onValueChange as Function1<String, Unit>, null, false, null, nameLabel, null, null,
                        null, null, null, true, 0, 0, null,
                        m2_2.c(
                            primary, primary, 0L, 0L, 0L, action, action, theme.outline, action, theme.secondary,
                            composer, 2122311420
                        ),
                        composer, 1572864, 12582912, 4063164
                    )
                } else {
                    composer.Q()
                }
            }

            3 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val string = activity.getString(R.string.child_settings_age_label)
                    k5_2.b(
                        string, null, theme.primary, 0L, j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 1572864, 0, 262074
                    )
                } else {
                    composer.Q()
                }
            }

            4 -> {
                val composer = p1 as j1.s_2
                val changed = p2 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val text = activity.getString(R.string.child_settings_age_help_desc)
                    // Unlike the label slots, the help text goes through g9.c_2.e and uses
                    // theme.secondary rather than theme.primary.
                    g9.c_2.e(text, null, theme.secondary, g8.f_2.H(21), null, composer, 3072, 18)
                } else {
                    composer.Q()
                }
            }

            else -> {
                // Only this branch expects a j1.o_2; p2 is cast to Int, but its value is unused.
                val composer = p1 as j1.o_2
                p2 as Int
                // Recomposition entry: forces the form to run again
                activity.MelneLinForm(theme, composer, j1.b_2.r(1))
            }
        }
        // All branches return Unit, so callers get no result from any slot.
        return Unit
    }
}
