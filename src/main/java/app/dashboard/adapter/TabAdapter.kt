package app.dashboard.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.yiqicheng.parental.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Tab titles of the dashboard. Tapping a title shows that page of [viewPager]. The selected title
 * and the line under it take the theme's accent text colour; [isJzsh] (the custom edition) uses a
 * line as wide as the title instead of a short fixed one.
 */
class TabAdapter(
    private val titles: Array<String>,
    private val viewPager: ViewPager2,
    private val isJzsh: Boolean
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        titleView.text = titles[index]
        titleView.textSize = 15f
        titleView.normalColor = attrColor(context, android.R.attr.textColorSecondary)
        titleView.selectedColor = attrColor(context, R.attr.viewTextAccentColor)
        val padding = dp(context, 12f).toInt()
        titleView.setPadding(padding, 0, padding, 0)
        titleView.setOnClickListener(View.OnClickListener { viewPager.currentItem = index })
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        if (isJzsh) {
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT)
        } else {
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
            indicator.setLineWidth(dp(context, 16f))
        }
        indicator.setLineHeight(dp(context, 3f))
        indicator.setRoundRadius(dp(context, 1.5f))
        indicator.setColors(attrColor(context, R.attr.viewTextAccentColor))
        return indicator
    }

    private fun dp(context: Context, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)

    private fun attrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0xFF333333.toInt()
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
