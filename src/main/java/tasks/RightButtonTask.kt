package tasks

import android.widget.TextView
import androidx.core.view.isVisible
import app.control.LoginMgr
import com.briteto.parent.me.PersonalInfoActivity
import com.yiqicheng.parental.R
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the title bar's right button ("my forms") of the personal-info screen once a logged-in
 * user is known; it stays hidden for a guest. The continuation and mask arguments of the call
 * shape are not used.
 */
class RightButtonTask(
    private val activity: PersonalInfoActivity,
    private val button: TextView,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") mask: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loggedIn = LoginMgr.getInstance().loginUserModel?.isLoginUser() == true
        button.text = activity.getString(R.string.me_personal_info_my_forms)
        button.isVisible = loggedIn
    }
}
