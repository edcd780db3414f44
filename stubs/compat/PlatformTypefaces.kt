// Stand-in for Compose's platform typeface loaders (android.graphics.Typeface based) under these
// names: ApiCompat28 for API 28 and newer (any weight), ApiCompatLegacy for older ones (bold/italic styles).
package compat

import android.graphics.Typeface
import app.screenshot.log.FontWeight
import app.screenshot.log.NamedFontFamily
import app.screenshot.log.PlatformTypefaces

private const val ITALIC = 1

class ApiCompat28(@Suppress("UNUSED_PARAMETER") id: Int) : PlatformTypefaces {
    override fun createDefault(fontWeight: FontWeight, fontStyle: Int): Typeface = create(null, fontWeight, fontStyle)

    override fun createNamed(name: NamedFontFamily, fontWeight: FontWeight, fontStyle: Int): Typeface =
        create(name.name, fontWeight, fontStyle)

    private fun create(family: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
        if (fontStyle != ITALIC && fontWeight == FontWeight.Normal && family.isNullOrEmpty()) return Typeface.DEFAULT
        val base = if (family == null) Typeface.DEFAULT else Typeface.create(family, Typeface.NORMAL)
        return Typeface.create(base, fontWeight.weight, fontStyle == ITALIC)
    }
}

class ApiCompatLegacy(@Suppress("UNUSED_PARAMETER") id: Int) : PlatformTypefaces {
    override fun createDefault(fontWeight: FontWeight, fontStyle: Int): Typeface = create(null, fontWeight, fontStyle)

    override fun createNamed(name: NamedFontFamily, fontWeight: FontWeight, fontStyle: Int): Typeface =
        create(name.name, fontWeight, fontStyle)

    private fun create(family: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
        if (fontStyle != ITALIC && fontWeight == FontWeight.Normal && family.isNullOrEmpty()) return Typeface.DEFAULT
        val bold = fontWeight.weight >= 600
        val italic = fontStyle == ITALIC
        val style = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        return if (family.isNullOrEmpty()) Typeface.defaultFromStyle(style) else Typeface.create(family, style)
    }
}
