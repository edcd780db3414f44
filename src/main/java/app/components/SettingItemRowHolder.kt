package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The option list RuleEditContentLambda kind 1 restarts (written from that call: nothing else names it). */
object SettingItemRowHolder {
    /** [title] over [options]; the one equal to [selected] is bold; a tap hands the option to [onSelect], closing calls [onDismiss]. */
    @Suppress("UNCHECKED_CAST")
    fun OptionList(options: List<*>, title: String, selected: String, onSelect: Function1<*, *>, onDismiss: Function0<*>, composer: Any, changed: Int) =
        j1.callComposable(composer) {
            AlertDialog(
                onDismissRequest = { onDismiss() },
                confirmButton = { TextButton(onClick = { onDismiss() }) { Text(androidx.compose.ui.res.stringResource(android.R.string.cancel)) } },
                title = { Text(title) },
                text = {
                    Column {
                        options.forEach { option ->
                            Text(
                                option.toString(),
                                Modifier.fillMaxWidth().clickable { (onSelect as (Any?) -> Any?)(option) }.padding(vertical = 12.dp),
                                fontWeight = if (option.toString() == selected) FontWeight.Bold else null,
                            )
                        }
                    }
                },
            )
        }
}
