/*
 * Builds an app title bar by inflating a layout into this ConstraintLayout: circular back and
 * close buttons at the start, a centered title, and a right icon and pill-shaped text button
 * grouped in a LinearLayout at the end. The constructor reads the styled attributes once, with
 * most per-control values falling back to the back-icon or title values, and keeps the sizes and
 * gaps that later layout math needs. Visibility and text setters change a child and then call
 * updateRightIconMargin and updateTitleLayout, which turn the visible controls into the title's
 * start and end margins. Button backgrounds stack a first layer that reaches past the view bounds
 * under a shaped fill, so clipping is turned off on the bar and on the right group.
 */
package com.drabelia.mkbase.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.yiqicheng.parental.R

import kotlin.math.max

import l8.LogMessageBuilder

import zi.ClickListener
import zi.FootPrintObserver

/**
 * Only a (Context, AttributeSet?) constructor is declared, with defStyleAttr fixed at 0; a null
 * attrs makes every attribute read below fall back to its default.
 */
class CommonTitleBar(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val backIcon: AppCompatImageView
    private val closeIcon: AppCompatImageView
    private val titleText: TextView
    private val rightIcon: AppCompatImageView
    private val rightText: TextView
    /**
     * Counted twice per side in updateTitleLayout: once at the outer edge and once between the
     * control group and the title.
     */
    private val edgeMargin: Int
    private val iconGap: Int
    private val backIconSize: Int
    private val closeIconSize: Int
    private val rightIconSize: Int
    /**
     * Upper bound passed as an AT_MOST spec whenever the right text is measured by hand, so its
     * measured width never exceeds it.
     */
    private val rightTextMaxWidth: Int
    /**
     * Initialized at its declaration, which runs before the init block, so createBackground and
     * the right button's LayerDrawable can read it during construction.
     */
    private val shadowInset = getDimensionPx(R.dimen.dp_8)

    init {
        minHeight = getDimensionPx(R.dimen.dp_44)
        clipChildren = false
        clipToPadding = false
        setBackgroundColor(resolveColorAttr(R.attr.mainBackground))

        // Must run before the findViewById calls below, because the child views only exist once
        // the layout is inflated into this view.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title_bar, this)

        backIcon = findViewById(R.id.iv_back)
        closeIcon = findViewById(R.id.iv_close)
        rightIcon = findViewById(R.id.iv_right_icon)
        rightText = findViewById(R.id.tv_right_button)
        val rightActions = findViewById<LinearLayout>(R.id.layout_right_actions)
        titleText = findViewById(R.id.tv_common_title)

        // Attributes are read by their index in R.styleable.CommonTitleBar
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar, 0, 0)

        val barHeight = typedArray.getDimensionPixelSize(
            16,
            getDimensionPx(R.dimen.dp_44)
        )
        val sideMargin = typedArray.getDimensionPixelSize(
            17,
            getDimensionPx(R.dimen.dp_16)
        )
        typedArray.getDimensionPixelSize(
            40,
            getDimensionPx(R.dimen.dp_88)
        )
        val iconGap = typedArray.getDimensionPixelSize(
            8,
            getDimensionPx(R.dimen.dp_4)
        )
        val defaultIconSize = getDimensionPx(R.dimen.dp_36)
        val backIconSize = typedArray.getDimensionPixelSize(
            1,
            defaultIconSize
        )
        // Close and right icon sizes default to the back icon size, so setting only the back size
        // resizes all three buttons.
        val closeIconSize = typedArray.getDimensionPixelSize(
            10,
            backIconSize
        )
        val rightIconSize = typedArray.getDimensionPixelSize(
            20,
            backIconSize
        )
        val rightButtonMinWidth = typedArray.getDimensionPixelSize(
            29,
            getDimensionPx(R.dimen.dp_64)
        )
        // Keeps the maximum at least the minimum; for example a minimum of 64dp and a configured
        // maximum of 40dp yields a maximum of 64dp.
        val rightButtonMaxWidth = max(
            rightButtonMinWidth,
            typedArray.getDimensionPixelSize(
                28,
                getDimensionPx(R.dimen.dp_112)
            )
        )
        // Defaults to the back icon size so the pill button has the same height as the round
        // icons.
        val rightButtonHeight = typedArray.getDimensionPixelSize(
            27,
            backIconSize
        )
        val iconPadding = typedArray.getDimensionPixelSize(
            3,
            getDimensionPx(R.dimen.dp_9)
        )
        val closeIconPadding = typedArray.getDimensionPixelSize(
            12,
            iconPadding
        )
        val rightIconPadding = typedArray.getDimensionPixelSize(
            21,
            iconPadding
        )
        val rightTextHorizontalPadding = typedArray.getDimensionPixelSize(
            31,
            getDimensionPx(R.dimen.dp_8)
        )
        val borderWidth = typedArray.getDimensionPixelSize(
            5,
            getDimensionPx(R.dimen.dp_1)
        )
        val closeBorderWidth = typedArray.getDimensionPixelSize(
            14,
            borderWidth
        )
        val rightIconBorderWidth = typedArray.getDimensionPixelSize(
            23,
            borderWidth
        )
        val rightButtonBorderWidth = typedArray.getDimensionPixelSize(
            34,
            borderWidth
        )
        // getDimension keeps the fractional pixel value, which is then applied with
        // COMPLEX_UNIT_PX so the size is not scaled a second time.
        val titleTextSize = typedArray.getDimension(
            42,
            context.resources.getDimension(R.dimen.sp_17)
        )
        val rightTextSize = typedArray.getDimension(
            32,
            context.resources.getDimension(R.dimen.sp_14)
        )
        val titleTextValue = typedArray.getText(39)
        val rightTextValue = typedArray.getText(25)
        val backVisible = typedArray.getBoolean(35, true)
        val closeVisible = typedArray.getBoolean(36, false)
        val rightIconVisible =
            typedArray.getBoolean(37, false)
        val rightTextVisible =
            typedArray.getBoolean(38, false)
        val backIconResource = typedArray.getResourceId(
            2,
            R.drawable.ic_common_title_back
        )
        val closeIconResource = typedArray.getResourceId(
            11,
            R.drawable.ic_common_title_close
        )
        val rightIconResource = typedArray.getResourceId(
            18,
            R.drawable.ic_common_title_help
        )
        val titleColor = typedArray.getColor(
            41,
            resolveColorAttr(R.attr.titleViewAccentColor)
        )
        // Colors cascade: if only the title color is set, back, close and right icon tints and the
        // right text color all take that color.
        val backIconColor = typedArray.getColor(6, titleColor)
        val closeIconColor = typedArray.getColor(15, backIconColor)
        val rightIconColor = typedArray.getColor(24, backIconColor)
        val rightTextColor = typedArray.getColor(30, titleColor)
        // The night-mode check runs once here, so these defaults follow the configuration at
        // construction time only.
        val backIconStroke = typedArray.getColor(
            4,
            if (isDarkMode()) Color.argb(31, 255, 255, 255) else Color.argb(235, 255, 255, 255)
        )
        val closeIconStroke = typedArray.getColor(
            13,
            backIconStroke
        )
        val rightIconStroke = typedArray.getColor(
            22,
            backIconStroke
        )
        val rightButtonStroke = typedArray.getColor(
            33,
            backIconStroke
        )
        val backIconFill = typedArray.getColor(
            0,
            if (isDarkMode()) Color.argb(31, 255, 255, 255) else Color.argb(209, 255, 255, 255)
        )
        val closeIconFill = typedArray.getColor(
            9,
            backIconFill
        )
        val rightIconFill = typedArray.getColor(
            19,
            backIconFill
        )
        val rightButtonFill = typedArray.getColor(
            26,
            backIconFill
        )
        val barBackgroundColor = typedArray.getColor(
            7,
            resolveColorAttr(R.attr.mainBackground)
        )

        // Stored in fields because updateTitleLayout and updateRightIconMargin need them after the
        // typed array is recycled.
        this.iconGap = iconGap
        this.backIconSize = backIconSize
        this.edgeMargin = sideMargin
        this.closeIconSize = closeIconSize
        this.rightIconSize = rightIconSize
        this.rightTextMaxWidth = rightButtonMaxWidth

        // minimumHeight is the View minimum and minHeight is ConstraintLayout's own, so both are
        // set to the same bar height.
        minimumHeight = barHeight
        minHeight = barHeight
        setBackgroundColor(barBackgroundColor)

        titleText.text = titleTextValue
        titleText.setTextColor(titleColor)
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)

        backIcon.isVisible = backVisible
        backIcon.setImageResource(backIconResource)
        backIcon.imageTintList = ColorStateList.valueOf(backIconColor)
        backIcon.setPadding(
            iconPadding,
            iconPadding,
            iconPadding,
            iconPadding
        )
        backIcon.background = createBackground(backIconFill, backIconStroke, borderWidth)
        backIcon.applyShadow()
        backIcon.setOnTouchListener(LogMessageBuilder(2))
        // The type argument must match the parent's params class: back and close sit directly in
        // this ConstraintLayout, while the right controls live in the LinearLayout.
        backIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = backIconSize
            height = backIconSize
            marginStart = sideMargin
        }

        closeIcon.isVisible = closeVisible
        closeIcon.setImageResource(closeIconResource)
        closeIcon.imageTintList = ColorStateList.valueOf(closeIconColor)
        closeIcon.setPadding(
            closeIconPadding,
            closeIconPadding,
            closeIconPadding,
            closeIconPadding
        )
        closeIcon.background = createBackground(closeIconFill, closeIconStroke, closeBorderWidth)
        closeIcon.applyShadow()
        closeIcon.setOnTouchListener(LogMessageBuilder(2))
        closeIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = closeIconSize
            height = closeIconSize
            marginStart = iconGap
        }

        rightActions.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginEnd = sideMargin
        }
        rightActions.clipChildren = false
        rightActions.clipToPadding = false

        rightIcon.isVisible = rightIconVisible
        rightIcon.setImageResource(rightIconResource)
        rightIcon.imageTintList = ColorStateList.valueOf(rightIconColor)
        rightIcon.setPadding(
            rightIconPadding,
            rightIconPadding,
            rightIconPadding,
            rightIconPadding
        )
        rightIcon.background = createBackground(rightIconFill, rightIconStroke, rightIconBorderWidth)
        rightIcon.applyShadow()
        rightIcon.setOnTouchListener(LogMessageBuilder(2))
        // This marginEnd is replaced by updateRightIconMargin at the end of init, which keeps the
        // gap only when the right text is also visible.
        rightIcon.updateLayoutParams<LinearLayout.LayoutParams> {
            width = rightIconSize
            height = rightIconSize
            marginEnd = iconGap
        }

        rightText.isVisible = rightTextVisible
        rightText.text = rightTextValue
        rightText.setTextColor(rightTextColor)
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize)
        rightText.minWidth = rightButtonMinWidth
        rightText.maxWidth = rightButtonMaxWidth
        rightText.setPadding(
            rightTextHorizontalPadding,
            0,
            rightTextHorizontalPadding,
            0
        )
        // Half the height gives fully rounded ends; with the default height equal to a 36dp icon,
        // the radius is 18dp.
        val rightButtonRadius = rightButtonHeight / 2f
        val rightButtonShadow = FootPrintObserver(
            if (isDarkMode()) {
                Color.rgb(0, 0, 0)
            } else {
                Color.rgb(15, 23, 42)
            }
        )
        val rightButtonShape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(rightButtonFill)
            setStroke(rightButtonBorderWidth, rightButtonStroke)
            cornerRadius = rightButtonRadius
        }
        // Layer 0 is inset by a negative shadowInset, so it extends 8dp past every edge of the
        // text view; layer 1 fills the view exactly.
        rightText.background =
            LayerDrawable(arrayOf<Drawable>(rightButtonShadow, rightButtonShape)).apply {
                setLayerInset(0, -shadowInset, -shadowInset, -shadowInset, -shadowInset)
                setLayerInset(1, 0, 0, 0, 0)
            }
        rightText.applyShadow()
        rightText.setOnTouchListener(LogMessageBuilder(2))
        rightText.updateLayoutParams<LinearLayout.LayoutParams> {
            width = LinearLayout.LayoutParams.WRAP_CONTENT
            height = rightButtonHeight
        }

        // Runs after every visibility flag is applied, because both methods base their result on
        // the children's current isVisible values.
        updateRightIconMargin()
        updateTitleLayout()

        // Recycled only after the last attribute read; the TypedArray must not be read after this.
        typedArray.recycle()
    }

    /**
     * Changing the start group changes the start width, so the title margins are recomputed.
     */
    fun setBackVisible(visible: Boolean) {
        backIcon.isVisible = visible
        updateTitleLayout()
    }

    fun setCloseVisible(visible: Boolean) {
        closeIcon.isVisible = visible
        updateTitleLayout()
    }

    /**
     * The title's own width does not feed updateTitleLayout, so changing the text leaves the
     * margins untouched.
     */
    fun setTitle(text: CharSequence?) {
        titleText.text = text
    }

    /**
     * The JvmName annotations give the accessors the JVM names "title", so the generated setter
     * does not clash with the setTitle function above.
     */
    var title: CharSequence?
        @JvmName("title") get() = titleText.text
        @JvmName("title") set(value) = setTitle(value)

    fun setOnBackClickListener(listener: OnClickListener?) {
        backIcon.setOnClickListener(listener)
    }

    fun setOnCloseClickListener(listener: OnClickListener?) {
        closeIcon.setOnClickListener(listener)
    }

    fun setOnRightIconClickListener(listener: OnClickListener?) {
        rightIcon.setOnClickListener(listener)
    }

    fun setOnRightTextClickListener(listener: OnClickListener?) {
        rightText.setOnClickListener(listener)
    }

    fun setRightIconVisible(visible: Boolean) {
        rightIcon.isVisible = visible
        updateRightIconMargin()
        updateTitleLayout()
    }

    fun setRightTextVisible(visible: Boolean) {
        rightText.isVisible = visible
        updateRightIconMargin()
        updateTitleLayout()
    }

    /**
     * No relayout is needed because the icon's size is fixed by its layout params rather than by
     * the drawable.
     */
    fun setRightIconResource(resId: Int) {
        rightIcon.setImageResource(resId)
    }

    fun setRightIconTint(@ColorInt color: Int) {
        rightIcon.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Remeasuring here matters because updateTitleLayout reuses any positive measuredWidth;
     * without it the width of the previous text would set the end margin.
     */
    fun setRightText(text: CharSequence?) {
        rightText.text = text
        rightText.requestLayout()
        rightText.measure(
            MeasureSpec.makeMeasureSpec(rightTextMaxWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        updateTitleLayout()
    }

    fun setRightTextColor(@ColorInt color: Int) {
        rightText.setTextColor(color)
    }

    /**
     * The SP unit makes the size follow the user's font scale, unlike the pixel size applied in
     * init.
     */
    fun setRightTextSizeSp(size: Float) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * The gap between the icon and the text is only meaningful when both show; otherwise the
     * margin is 0 so a lone control sits at the edge margin.
     */
    fun updateRightIconMargin() {
        rightIcon.updateLayoutParams<LinearLayout.LayoutParams> {
            this.marginEnd = if (rightIcon.isVisible && rightText.isVisible) iconGap else 0
        }
    }

    /**
     * Sets the title's start and end margins to the full width of the visible controls on each
     * side, so the title never runs under them. It reuses the right text's last measured width
     * when positive and measures it against rightTextMaxWidth only when it has not been measured
     * yet.
     */
    fun updateTitleLayout() {
        val rightTextWidth = if (rightText.isVisible) {
            rightText.measuredWidth.takeIf { it > 0 } ?: run {
                rightText.measure(
                    MeasureSpec.makeMeasureSpec(rightTextMaxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                rightText.measuredWidth
            }
        } else {
            UNSET
        }

        // With the defaults (16dp edge, 36dp icons, 4dp gap), back alone gives 16+36+16 = 68dp,
        // and back plus close gives 16+36+4+36+16 = 108dp; with both hidden only the 16dp edge
        // remains.
        val leftWidth = edgeMargin +
                (if (backIcon.isVisible) backIconSize else UNSET) +
                (if (backIcon.isVisible && closeIcon.isVisible) iconGap else UNSET) +
                (if (closeIcon.isVisible) closeIconSize else UNSET) +
                (if (backIcon.isVisible || closeIcon.isVisible) edgeMargin else UNSET)

        // Mirrors the left sum, adding the measured text width; for example a 36dp icon plus a
        // 60dp text gives 16+36+4+60+16 = 132dp.
        val rightWidth = edgeMargin +
                (if (rightIcon.isVisible) rightIconSize else UNSET) +
                (if (rightIcon.isVisible && rightText.isVisible) iconGap else UNSET) +
                rightTextWidth +
                (if (rightIcon.isVisible || rightText.isVisible) edgeMargin else UNSET)

        titleText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = leftWidth
            marginEnd = rightWidth
        }
    }

    /**
     * Resolves a theme color attribute, returning transparent when the theme does not define it;
     * index UNSET (0) is the only entry of the one-element attribute array.
     */
    @ColorInt
    fun resolveColorAttr(attr: Int): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attr))

        return try {
            typedArray.getColor(
                UNSET,
                ContextCompat.getColor(context, android.R.color.transparent)
            )
        } finally {
            // The finally block recycles the array even when getColor throws.
            typedArray.recycle()
        }
    }

    /**
     * Sets elevation and translationZ from a dimension resource, then sets the outline shadow
     * colors, which are only available on API 28 (P) and above.
     */
    fun View.applyShadow() {
        val shadowElevation = getDimensionPx(R.dimen.dp_0).toFloat()
        elevation = shadowElevation
        translationZ = shadowElevation

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }

        val shadowColor = if (isDarkMode()) {
            Color.argb(56, 0, 0, 0)
        } else {
            Color.argb(72, 80, 88, 100)
        }

        outlineAmbientShadowColor = shadowColor
        outlineSpotShadowColor = shadowColor
    }

    fun getDimensionPx(@DimenRes dimenRes: Int): Int {
        return resources.getDimensionPixelSize(dimenRes)
    }

    /**
     * Masks uiMode down to its night bits, so other mode flags do not affect the comparison.
     */
    fun isDarkMode(): Boolean {
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Builds the round button background: a first layer built from a night-mode color, inset by a
     * negative shadowInset so it extends past each edge, under an oval fill with the given stroke.
     */
    fun createBackground(
        @ColorInt fillColor: Int,
        @ColorInt strokeColor: Int,
        strokeWidth: Int
    ): LayerDrawable {
        val clickDrawable = ClickListener(
            if (isDarkMode()) {
                Color.rgb(0, 0, 0)
            } else {
                Color.rgb(15, 23, 42)
            }
        )

        val fillDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fillColor)
            setStroke(strokeWidth, strokeColor)
        }

        return LayerDrawable(arrayOf<Drawable>(clickDrawable, fillDrawable)).apply {
            setLayerInset(0, -shadowInset, -shadowInset, -shadowInset, -shadowInset)
            setLayerInset(1, 0, 0, 0, 0)
        }
    }

    companion object {
        /**
         * Used both as a zero width in the layout sums and as the index 0 in resolveColorAttr.
         */
        private const val UNSET = 0
    }
}
