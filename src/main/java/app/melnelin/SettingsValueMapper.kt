package app.melnelin

import com.briteto.parent.login.model.strategy.RuleUsableTimes
import com.drabelia.mkwebview.model.MKWebConfig

/** Small value mappers; [expand] toggles the navigation bar, masks a URL or widens a time range separator. */
class SettingsValueMapper(
    @JvmField val expand: Boolean,
    @JvmField val mode: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Mode 0 returns Unit, mode 1 a String, and every other mode the result of v2.k0_2.h.
        return when (mode) {
            0 -> {
                val config = value as MKWebConfig
                config.showNav = expand
                Unit
            }

            1 -> {
                var raw = value as String
                if (expand) {
                    val dot = bl.s_2.o0(raw, '.', 0, 6)
                    // Replaces the character in front of the dot with an asterisk
                    if (dot > 1) {
                        raw = raw.substring(0, dot - 1) + "*" + raw.substring(dot)
                    }
                }
                raw
            }

            else -> {
                val rule = value as RuleUsableTimes
                // With expand true, a start of 8 and an end of 9 are joined as "8 - 9"; otherwise
                // as "8-9".
                val separator = if (expand) " - " else "-"
                v2.k0_2.h(
                    rule.start,
                    separator,
                    rule.end
                )
            }
        }
    }
}
