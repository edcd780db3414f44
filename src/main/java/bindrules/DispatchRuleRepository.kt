package bindrules

import app.control.UserDataManager
import com.briteto.parent.login.model.BindUserModel

object DispatchRuleRepository {
    /**
     * After a local change of the rules of [binding], a child that is not the selected one has no
     * control state here to recompute; screens showing its rules are told to reload. Call it on the
     * main thread.
     */
    fun launchBindState(binding: BindUserModel) =
        UserDataManager.getInstance().notifyUserDataChanged(binding, "child-settings-update")
}
