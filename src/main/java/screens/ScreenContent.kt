package screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.briteto.parent.me.PersonalInfoActivity
import com.yiqicheng.parental.R

/**
 * Composable slot contents of the personal-info screen (a button's row content), called with its
 * scope, a composer and its change flags. Kind 4: the label of the dialog's dismiss button.
 */
class ScreenContent(private val activity: PersonalInfoActivity, private val kind: Int) : (Any?, Any?, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Int) {
        val content: @Composable () -> Unit = when (kind) {
            4 -> { { Text(activity.getString(R.string.word_cancel)) } }
            else -> { {} }
        }
        j1.callComposable(composer!!, content)
    }
}
