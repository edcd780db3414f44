package com.briteto.parent.strategy.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The app picker of the rule editor. It is given the current selection in "selected_packages" and
 * answers RESULT_OK with the new selection under "result_selected_packages". The picking itself is the
 * all-apps screen in select mode (search, filters, 90-app cap, system apps refused), which this
 * screen opens at once and whose answer ("result_selected_packages") it hands back.
 */
class SelectAppNewActivity : ComponentActivity() {

    private val picker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val packages = result.data?.getStringArrayListExtra("result_selected_packages")
        if (result.resultCode == RESULT_OK && packages != null) {
            setResult(RESULT_OK, Intent().putStringArrayListExtra("result_selected_packages", packages))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a re-creation the picker is already open; its result still arrives above.
        if (savedInstanceState == null) {
            val selected = intent.getStringArrayListExtra("selected_packages") ?: arrayListOf()
            picker.launch(
                Intent(this, AllAppsActivity::class.java)
                    .putExtra("select_mode", true)
                    .putStringArrayListExtra("selected_packages", selected)
            )
        }
    }
}
