package screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.briteto.parent.me.PersonalInfoActivity
import com.yiqicheng.parental.R

/**
 * Composable slot contents of the personal-info screen, called with a composer and its change
 * flags. Kind 4: the label of the dialog's dismiss button.
 */
class ScreenContent(private val activity: PersonalInfoActivity, private val kind: Int) : (Any?, Int) -> Unit {
    override fun invoke(composer: Any?, changed: Int) {
        val content: @Composable () -> Unit = when (kind) {
            4 -> { { Text(activity.getString(R.string.word_cancel)) } }
            else -> { {} }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed)
    }
}
