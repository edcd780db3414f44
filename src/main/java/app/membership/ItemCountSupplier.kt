package app.membership

/**
 * 轮播页数：没有图片为 0，单张为 1，多张时返回 Int.MAX_VALUE 以循环滚动。
 */
internal fun heroPageCount(slides: List<HeroSlide>): Int {
    val size = slides.size
    // Int.MAX_VALUE makes the pager effectively endless; pages map back to slides through
    // floorMod.
    return if (size <= 0) 0 else if (size == 1) 1 else Int.MAX_VALUE
}
