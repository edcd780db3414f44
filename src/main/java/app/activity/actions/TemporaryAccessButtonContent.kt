/*
 * Provides Compose button-slot content that shows a cancel or confirm label at 16 sp, chosen by
 * `type`, from the activity's strings.
 */
package app.activity.actions

import com.briteto.parent.temporaryaccess.TemporaryAccessActivity
import com.yiqicheng.parental.R
import app.ui.k5_2
import g8.ResourceUtils
import h0.x0_2
import j1.s_2

/**
 * invoke unpacks the untyped slot arguments into the x0_2 scope, the s_2 composer and the changed
 * flags, then delegates to content.
 */
class TemporaryAccessButtonContent(val activity: TemporaryAccessActivity, val type: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as x0_2
        val composer = p2 as s_2
        val changed = p3 as Int
        return scope.content(composer, changed)
    }

    fun x0_2.content(composer: s_2, changed: Int) {
        // Bit 0 of changed, and whether bits 0x11 differ from 16, go to N. When N returns false,
        // no text is emitted and Q is called instead.
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            // type 0 is the cancel button, any other type the confirm button
            val text = if (type == 0) {
                activity.getString(R.string.word_cancel)
            } else {
                activity.getString(R.string.word_confirm)
            }
            k5_2.b(text, null, 0L, j1.packed(ResourceUtils.sp(16)), j3.l.g, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer, 1597440, 0, 262062)
        } else {
            composer.Q()
        }
    }
}
