package app.membership

import androidx.compose.ui.graphics.Color
import app.strategy.ui.AllAppsColors

// The colours ComposableContentLambda (kind 1, the rule rows with remove / undo) names, taken from the all-apps palette.
internal val AllAppsColors.cardBackground get() = Color(card.toULong())
internal val AllAppsColors.cardBorder get() = Color(cardOutline.toULong())
internal val AllAppsColors.removeBackground get() = Color(warningBackground.toULong())
internal val AllAppsColors.removeText get() = Color(danger.toULong())
internal val AllAppsColors.undoBackground get() = Color(softAction.toULong())
internal val AllAppsColors.undoText get() = Color(action.toULong())
