package app.core

import androidx.compose.ui.text.AnnotatedString as TextValue

/**
 * 文本替换显示状态。
 *
 * [isShowingSubstitution]=false 时显示原文；true 时显示替代文本。
 */
data class TextSubstitutionValue(
    /**
     * 原始文本内容。
     */
    val original: TextValue,
    /**
     * 替代文本内容。
     */
    var substitution: TextValue,
    /**
     * true 使用 substitution 参与显示，false 使用 original。
     */
    var isShowingSubstitution: Boolean = false,
    /**
     * 可选布局缓存，默认 null。
     */
    var layoutCache: LayoutCache? = null,
)
