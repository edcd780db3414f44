package app.membership

/**
 * Pairs an Int image reference with the caption shown beside it.
 */
data class HeroSlide(val imageRes: Int, val caption: String)
