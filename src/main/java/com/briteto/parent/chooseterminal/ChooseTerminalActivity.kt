package com.briteto.parent.chooseterminal

import android.content.Intent
import android.view.View
import app.core.ActionDispatcher
import com.briteto.parent.hometabbar.HomeActivity
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.yiqicheng.parental.R

/**
 * Asks once on which terminal this app is used. Choosing the parent side stores the choice and
 * opens the home screen; choosing the child side hands over to the child app (ActionDispatcher
 * kind 16) and keeps this page open, so the parent side can still be chosen.
 */
class ChooseTerminalActivity : BaseActivity(R.layout.activity_choose_terminal) {

    override fun initView() {
        findViewById<View>(R.id.bt_choose_parent).setOnClickListener {
            chooseTerminalParentFlag = true
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
        findViewById<View>(R.id.bt_choose_child).setOnClickListener {
            ActionDispatcher(this, 16).invoke()
        }
    }

    companion object {
        const val TAG = "ChooseTerminalActivity"

        /** Stored once the parent terminal was chosen; false on a fresh install. */
        var chooseTerminalParentFlag: Boolean by PreferenceDelegate("chooseTerminalParentFlag", false)

        /** Whether the terminal choice was already made. */
        val terminalChosen: Boolean
            get() = chooseTerminalParentFlag
    }
}
