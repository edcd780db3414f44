/*
 * Supplies a three-argument function object whose caseIndex picks the body. Case 0 calls
 * headerSection, cases 1 and 2 call renderStepSection with step numbers 1 and 2, and every other
 * value passes the retry string and state.actionColor to g1.k5_2.b. Each body reads p3 as an Int
 * bit mask and p2 as j1.s_2, runs only when composer.N returns true, and calls composer.Q
 * otherwise; p1 is never read.
 */
package app.binddevice

import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.yiqicheng.parental.R

// Lazy list items and the retry button label of BindChildDeviceActivity; caseIndex selects the body.
class BindDeviceStepItems(
    @JvmField val activity: BindChildDeviceActivity,
    @JvmField val state: BindDeviceState,
    @JvmField val caseIndex: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val changed = p3 as Int
                val composer = p2 as j1.s_2
                // As in the action buttons, changed = 16 makes the check false, while 17 or 0
                // makes it true.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.headerSection(state, composer, 0)
                } else {
                    composer.Q()
                }
            }

            1 -> {
                val changed = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // A new BindDeviceSlotLambda is created on every run of this body and handed
                    // to r1.g_2.d with a fixed Int and composer. Both steps pass 3078 as the last
                    // argument.
                    val title = activity.getString(R.string.bind_device_step_install)
                    // Step 1 wraps BindDeviceSlotLambda case 4, which calls installSection.
                    // Step 2 below wraps case 2, which calls bindSection. Renumbering the
                    // cases there changes what each card shows.
                    activity.renderStepSection(
                        1, title, state,
                        r1.g_2.d(1983850550, BindDeviceSlotLambda(activity, state, 4), composer),
                        composer, 3078
                    )
                } else {
                    composer.Q()
                }
            }

            2 -> {
                val changed = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Step 2 differs from step 1 only in its step number, title string, fixed Int
                    // and wrapped case index.
                    val title = activity.getString(R.string.bind_device_step_pair)
                    activity.renderStepSection(
                        2, title, state,
                        r1.g_2.d(1837506733, BindDeviceSlotLambda(activity, state, 2), composer),
                        composer, 3078
                    )
                } else {
                    composer.Q()
                }
            }

            else -> {
                // Any caseIndex other than 0, 1 and 2, negative values included, reaches this
                // retry label.
                val changed = p3 as Int
                val composer = p2 as j1.s_2
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val text = activity.getString(R.string.bind_device_retry)
                    g1.k5_2.b(
                        text, null, state.actionColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262138
                    )
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
