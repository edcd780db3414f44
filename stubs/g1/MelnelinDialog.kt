// Stand-in for androidx.compose.material3's AlertDialog file class (R8-renamed g1.l): d = BasicAlertDialog(onDismissRequest,
// modifier, properties, content) with an explicit composer.
@file:Suppress("unused")

package g1

import androidx.compose.material3.BasicAlertDialog
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

object l {
    @JvmStatic
    fun d(onDismissRequest: Function0<*>, modifier: Modifier, properties: DialogProperties, content: Any, composer: Any, changed: Int) {
        val inner = j1.DecompiledLambda.content(content)
        j1.callComposable(composer) { BasicAlertDialog({ onDismissRequest.invoke() }, modifier, properties, inner) }
    }
}
