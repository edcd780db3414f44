/*
 * Supplies a fixed list of prebuilt views to a ViewPager, adding the view at a position to the
 * container on demand and removing that same view when its page is destroyed.
 */
package app.pager

import android.view.View
import androidx.viewpager.widget.ViewPager
import java.util.ArrayList
import androidx.viewpager.widget.PagerAdapter

class ItemsPagerAdapter(val list: ArrayList<View>) : PagerAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page's key object is the view itself, so identity comparison matches a page to its
        // view.
        return view === `object`
    }

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
        val view = list[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: android.view.ViewGroup, position: Int, `object`: Any) {
        container.removeView(list[position] as View)
    }
}
