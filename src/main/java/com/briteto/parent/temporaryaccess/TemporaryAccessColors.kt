package com.briteto.parent.temporaryaccess

import androidx.compose.ui.graphics.Color

/** Colours of the temporary access screen, resolved from the theme by TemporaryAccessScreen. */
data class TemporaryAccessColors(
    val background: Color,
    val surface: Color,
    val title: Color,
    val textSecondColor: Color,
    val border: Color,
    val accent: Color,
    val actionBackground: Color,
    val actionContent: Color,
)
