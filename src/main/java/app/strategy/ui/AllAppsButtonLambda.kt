/*
 * Supplies the label content of the all-apps screen's buttons as a three-argument composable
 * lambda. The first argument is cast to h0.x0_2, the second to a composer, and the third is the
 * changed-flags integer. Every variant tests the flags with the same mask before drawing and
 * otherwise calls composer.Q(). Variant 0 shows join-rule or confirm, variant 1 shows create-rule,
 * variants 2 and 3 show save or save-changes (the saving text while isRestrictionsDisabled() is
 * true), and any other variant shows confirm through CommonComposables.ButtonText.
 */
package app.strategy.ui

import com.briteto.parent.strategy.activity.AllAppsActivity
import com.yiqicheng.parental.R
import dimens.Dimens
import app.ui.k5_2
import app.ui.common.CommonComposables

/**
 * Button contents for the all-apps screen; [variant] picks which label is drawn.
 */
class AllAppsButtonLambda(@JvmField val activity: AllAppsActivity, @JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val unit = gk.b0_2.a
        val allAppsActivity: AllAppsActivity = this.activity

        when (this.variant) {
            0 -> {
                val rowScope: h0.x0_2 = p1 as h0.x0_2
                val composerArg: j1.o_2 = p2 as j1.o_2
                val intValue: Int = p3 as Int

                // Draw only when the changed flags require it, otherwise skip this group
                val shouldCompose: Boolean = (intValue and 0x11) != 16
                // Only bits 0 and 4 of the flags matter. Flags 0x10 give shouldCompose false with
                // changedBit 0, while 0x11 or 0x00 give shouldCompose true with changedBit 1 or 0.
                // Both values go to composer.N.
                val changedBit: Int = intValue and 1
                val composer: j1.s_2 = composerArg as j1.s_2

                if (composer.N(changedBit, shouldCompose)) {
                    // Outside select mode the button reads as joining a rule; in select mode it
                    // reads as a plain confirm.
                    val string: String = allAppsActivity.getString(if (!allAppsActivity.isSelectMode) R.string.strategy_all_apps_join_rule else R.string.word_confirm)
                    // Text size comes from R.dimen.sp_16 resolved through Dimens.sp with the
                    // current composer. Variants 0 to 3 use this same k5_2.b call with the same
                    // other arguments.
                    k5_2.b(string, null, 0L, Dimens.sp(R.dimen.sp_16, composer), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x180000, 0, 262062)
                } else {
                    composer.Q()
                }
                return unit
            }

            1 -> {
                val rowScope: h0.x0_2 = p1 as h0.x0_2
                val composerArg: j1.o_2 = p2 as j1.o_2
                val intValue: Int = p3 as Int

                val shouldCompose: Boolean = (intValue and 0x11) != 16
                val changedBit: Int = intValue and 1
                val composer: j1.s_2 = composerArg as j1.s_2

                if (composer.N(changedBit, shouldCompose)) {
                    // The create-rule label is the string resource prefixed with a plus sign and
                    // two spaces.
                    val label: String = "+  " + allAppsActivity.getString(R.string.strategy_all_apps_create_rule)
                    k5_2.b(label, null, 0L, Dimens.sp(R.dimen.sp_16, composer), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x180000, 0, 262062)
                } else {
                    composer.Q()
                }
                return unit
            }

            2 -> {
                val rowScope: h0.x0_2 = p1 as h0.x0_2
                val composerArg: j1.o_2 = p2 as j1.o_2
                val intValue: Int = p3 as Int

                val shouldCompose: Boolean = (intValue and 0x11) != 16
                val changedBit: Int = intValue and 1
                val composer: j1.s_2 = composerArg as j1.s_2

                if (composer.N(changedBit, shouldCompose)) {
                    // The label switches to the saving text whenever isRestrictionsDisabled()
                    // returns true.
                    val resId: Int = if (allAppsActivity.isRestrictionsDisabled()) R.string.strategy_saving else R.string.strategy_save
                    val string: String = allAppsActivity.getString(resId)
                    k5_2.b(string, null, 0L, Dimens.sp(R.dimen.sp_16, composer), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x180000, 0, 262062)
                } else {
                    composer.Q()
                }
                return unit
            }

            3 -> {
                val rowScope: h0.x0_2 = p1 as h0.x0_2
                val composerArg: j1.o_2 = p2 as j1.o_2
                val intValue: Int = p3 as Int

                val shouldCompose: Boolean = (intValue and 0x11) != 16
                val changedBit: Int = intValue and 1
                val composer: j1.s_2 = composerArg as j1.s_2

                if (composer.N(changedBit, shouldCompose)) {
                    // Same rule as variant 2, but the idle label is the save-changes string.
                    val resId: Int = if (allAppsActivity.isRestrictionsDisabled()) R.string.strategy_saving else R.string.strategy_all_apps_save_changes
                    val string: String = allAppsActivity.getString(resId)
                    k5_2.b(string, null, 0L, Dimens.sp(R.dimen.sp_16, composer), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0x180000, 0, 262062)
                } else {
                    composer.Q()
                }
                return unit
            }

            else -> {
                val rowScope: h0.x0_2 = p1 as h0.x0_2
                val composerArg: j1.o_2 = p2 as j1.o_2
                val intValue: Int = p3 as Int

                val shouldCompose: Boolean = (intValue and 0x11) != 16
                val changedBit: Int = intValue and 1
                val composer: j1.s_2 = composerArg as j1.s_2

                if (composer.N(changedBit, shouldCompose)) {
                    val string: String = allAppsActivity.getString(R.string.word_confirm)
                    // This fallback draws through CommonComposables.ButtonText instead of k5_2.b,
                    // so it passes no sp_16 text size of its own.
                    CommonComposables.ButtonText(string, false, composer, 0, 2)
                } else {
                    composer.Q()
                }
                return unit
            }
        }
    }
}
