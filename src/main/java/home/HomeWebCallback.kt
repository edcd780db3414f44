package home

import com.drabelia.mkwebview.model.MKWebConfig

/** Page set-up for a web page the home tab opens: case [caseIndex] of WebConfigAction. */
class HomeWebCallback(private val caseIndex: Int) : (MKWebConfig) -> Unit {
    override fun invoke(config: MKWebConfig) {
        WebConfigAction(caseIndex).invoke(config)
    }
}
