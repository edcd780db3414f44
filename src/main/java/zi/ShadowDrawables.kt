package zi

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A soft shadow in [shadowColor] under a shape that is inset by a quarter of the drawable's margin on every side
 * (the title bar gives the shadow layer negative insets, so it reaches past the button). [oval] draws it round,
 * otherwise as a capsule.
 */
open class SoftShadowDrawable(shadowColor: Int, private val oval: Boolean) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(SHADOW_ALPHA, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor))
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        val blur = minOf(b.width(), b.height()) / 8f
        if (blur > 0f) paint.maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
        val rect = RectF(b.left + blur, b.top + blur * 1.5f, b.right - blur, b.bottom - blur * 0.5f)
        if (oval) canvas.drawOval(rect, paint) else canvas.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val SHADOW_ALPHA = 28
    }
}

/** The round shadow under the title bar's icon buttons. */
class ClickListener(shadowColor: Int) : SoftShadowDrawable(shadowColor, true)

/** The capsule shadow under the title bar's text button. */
class FootPrintObserver(shadowColor: Int) : SoftShadowDrawable(shadowColor, false)
