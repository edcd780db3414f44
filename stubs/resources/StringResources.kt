// Stand-in for androidx.compose.ui.res.stringResource under the name the decompiled code uses (explicit composer).
package resources

import j1.callComposable

object StringResources {
    /** stringResource(id) through [composer]. */
    @JvmStatic
    fun stringResource(id: Int, composer: Any): String {
        var text = ""
        callComposable(composer) { text = androidx.compose.ui.res.stringResource(id) }
        return text
    }
}
