/*
 * Routes a two-argument function object to one of the activity's text or section calls. Cases 0,
 * 1, 2 and 4 cast p1 to j1.s_2 and run only when composer.N returns true, calling composer.Q
 * otherwise. Cases 3, 5, 6, 7 and the default cast p1 to j1.o_2 and call the activity with
 * j1.b_2.r(1), with no such check. Title and description colors come from the shared
 * BindDeviceState, and BindDeviceStepItems creates instances for cases 2 and 4.
 */
package app.binddevice

import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.yiqicheng.parental.R
import dimens.TextSizes
import widgets.CommonTexts

// Composable lambdas of BindChildDeviceActivity merged into one class; caseIndex selects the body.
class BindDeviceSlotLambda(
    @JvmField val activity: BindChildDeviceActivity,
    @JvmField val state: BindDeviceState,
    @JvmField val caseIndex: Int
) : (Any?, Any?) -> Any? {

    /**
     * caseIndex picks one of nine bodies. Values 0 to 7 match explicitly, and every other value,
     * negative ones included, runs the footer (download section) body. Every body returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val changed = p2 as Int
                val composer = p1 as j1.s_2
                // The check is false only when the low two bits of changed equal 2: changed = 2
                // gives false, while 3 and 0 give true. Bit 0 is passed on its own.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val title = activity.getString(R.string.bind_device_upgrade_title)
                    g1.k5_2.b(
                        title, null, state.titleColor, TextSizes.toSp(19), j3.l.f, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1597440, 0, 262058
                    )
                } else {
                    composer.Q()
                }
            }

            1 -> {
                val changed = p2 as Int
                val composer = p1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val desc = activity.getString(R.string.bind_device_upgrade_desc)
                    CommonTexts.ColoredText(desc, null, state.descColor, TextSizes.toSp(21), null, composer, 3072, 18)
                } else {
                    composer.Q()
                }
            }

            2 -> {
                val changed = p2 as Int
                val composer = p1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Cases 2 and 5 both reach bindSection, with 0 here and j1.b_2.r(1) there;
                    // cases 4 and 6 pair the same way for installSection.
                    activity.bindSection(state, composer, 0)
                } else {
                    composer.Q()
                }
            }

            3 -> {
                val composer = p1 as j1.o_2
                // The cast of p2 still runs, so a null or non-Int argument throws even though the
                // value is not kept.
                p2 as Int
                activity.headerSection(state, composer, j1.b_2.r(1))
            }

            4 -> {
                val changed = p2 as Int
                val composer = p1 as j1.s_2
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    activity.installSection(state, composer, 0)
                } else {
                    composer.Q()
                }
            }

            5 -> {
                val composer = p1 as j1.o_2
                p2 as Int
                activity.bindSection(state, composer, j1.b_2.r(1))
            }

            6 -> {
                val composer = p1 as j1.o_2
                p2 as Int
                activity.installSection(state, composer, j1.b_2.r(1))
            }

            7 -> {
                val composer = p1 as j1.o_2
                p2 as Int
                activity.screenContent(j1.b_2.r(1), composer)
            }

            else -> {
                val composer = p1 as j1.o_2
                p2 as Int
                activity.footerSection(state, composer, j1.b_2.r(1))
            }
        }
        return Unit
    }

    /**
     * The third argument is dropped, so BindDeviceSlotLambda(a, s, 9, 4) behaves as
     * BindDeviceSlotLambda(a, s, 4).
     */
    constructor(
        activity: BindChildDeviceActivity,
        state: BindDeviceState,
        ignored: Int,
        caseIndex: Int
    ) : this(activity, state, caseIndex)
}
