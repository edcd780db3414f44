package app.membership

/**
 * Pairs an Int image reference with the title shown beside it.
 */
data class HeroSlide(val imageRes: Int, val title: String)
