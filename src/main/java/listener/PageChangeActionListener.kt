package listener

import androidx.viewpager.widget.ViewPager

/**
 * Page-change listener that hands each newly selected page position to [onSelected].
 */
class PageChangeActionListener(private val onSelected: (Int) -> Unit) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        onSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
}
