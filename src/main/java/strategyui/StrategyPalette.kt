package strategyui

import androidx.compose.ui.graphics.Color

/**
 * Colours of the rule list screens (app limit, screen time), resolved from the theme attributes
 * and the dark/light state once per composition by BaseStrategyRuleListActivity.StrategyScreen.
 */
data class StrategyPalette(
    val background: Color,
    val surface: Color,
    val accentText: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val outline: Color,
    val outlineVariant: Color,
    val accent: Color,
    val buttonBackground: Color,
    val buttonContent: Color,
    val tipBackground: Color,
    val tipBorder: Color,
    val tipText: Color,
    val iconPlaceholder: Color,
    val shadow: Color,
    val enabledText: Color,
    val disabledText: Color,
)
