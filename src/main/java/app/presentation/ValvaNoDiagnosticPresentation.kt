package app.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.push.util.PushHelper

/**
 * How a native-bridge diagnostic ("state|key=value|...") is shown on the iPhone supervision
 * screens: its parsed code and parameters, and the string resources it maps to.
 */
object ValvaNoDiagnosticPresentation {

    /** A parsed diagnostic: [code] is the state part ("ok", "pending", "error" ...), [params] the key=value entries. */
    data class Diagnostic(val code: String, val params: Map<String, Any?>)

    private val text: @Composable (Int) -> String = { id -> stringResource(id) }

    /** The string resource [id], read through the composer the calling content was given. */
    @Suppress("UNCHECKED_CAST")
    fun stringResource(id: Int, composer: Any): String =
        (text as (Int, Composer, Int) -> String).invoke(id, j1.composerOf(composer), 0)

    /** Parses [diagnostic]; null or blank gives an empty code and no parameters. */
    fun parse(diagnostic: String?): Diagnostic {
        if (diagnostic.isNullOrBlank()) return Diagnostic("", emptyMap())
        val report = with(PushHelper) { diagnostic.parseStatus() }
        return Diagnostic(report.state, report.fields)
    }
}
