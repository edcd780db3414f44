package strategyui

import androidx.compose.ui.graphics.Color

/**
 * Colours of the all-apps screen (AllAppsActivity), in the order AllAppsActivity.AllAppsScreen
 * builds them: nine theme attributes, then night/light pairs. Frozen apps are tagged in the red
 * pair, rules that are all disabled in the amber pair.
 */
data class AllAppsPalette(
    val page: Color,
    val card: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val outline: Color,
    val cardOutline: Color,
    val action: Color,
    val button: Color,
    val buttonText: Color,
    val selectedCard: Color,
    val disabledButton: Color,
    val frozenText: Color,
    val disabledText: Color,
    val success: Color,
    val frozenBackground: Color,
    val disabledBackground: Color,
    val ruleBackground: Color,
    val iconBackground: Color,
    val ruleCountBackground: Color,
)
