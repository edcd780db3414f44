/*
 * Drives a bottom tab bar that places logical tab ids (0 to 4) into five fixed child slots, hides
 * the slots that are not used and tracks which tab is selected. setHomeTabBarTheme builds the
 * id-to-icon and id-to-text maps from availableTabs(), and it then reselects the current tab.
 * selectTab checks the id and then, through the click listener's activity, switches the shown
 * fragment and refreshes the highlight. setTabOnly does the same check but only refreshes the
 * highlight. The tab set depends on homeTabBarTheme and on the AppSettingMgr flags isCNCountry and
 * isJzsh. The maps are cleared on detach, so highlights stay unchanged until setHomeTabBarTheme
 * runs again.
 */
package com.briteto.parent.hometabbar.view

import app.melnelin.TaskDispatcher
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.yiqicheng.parental.R
import g8.ResourceUtils
import i9.TabClickListener
import app.home.handlers.PayResultHandler
import app.hometab.HomeTabClickListener
import appcontext.AppContext

class HomeTabLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * When true, tab 1 is dropped from availableTabs; it is set only through setHomeTabBarTheme,
     * which also rebuilds the slots.
     */
    private var homeTabBarTheme = false

    /**
     * Holds the last tab id accepted by selectTab or setTabOnly; setHomeTabBarTheme reapplies it
     * after a rebuild.
     */
    var selectTab = 0

    /** Whether the bound child runs the HarmonyOS app; HomeActivity keeps it in step with the theme. */
    var isHarmonyOS = false

    /**
     * Keyed by logical tab id, not slot position; filled by setHomeTabBarTheme and emptied on
     * rebuild and on detach.
     */
    private val iconViews = SparseArray<View>()

    private val textViews = SparseArray<View>()

    /**
     * selectTab casts this to PayResultHandler to reach the activity. While it is null, selectTab
     * only updates the highlight.
     */
    private var clickListener: HomeTabClickListener? = null

    /**
     * The list is rebuilt on each call, so the answer follows the current theme and country flags.
     */
    fun isTabAvailable(tab: Int): Boolean {
        return availableTabs().contains(tab)
    }

    /**
     * Marks as selected only the entry whose key equals tab. An id missing from the maps leaves
     * every entry unselected. Text colours come from the state list set in setHomeTabBarTheme, so
     * toggling isSelected is enough for text; icons under isJzsh need an explicit tint.
     */
    fun updateSelectedState(tab: Int) {
        for (i in 0 until iconViews.size()) {
            val key = iconViews.keyAt(i)
            val value = iconViews.valueAt(i)
            val isSelected = key == tab
            value.isSelected = isSelected
            if (AppSettingMgr.getInstance().isJzsh) {
                val attr = if (isSelected) {
                    R.attr.linkAccentColor
                } else {
                    R.attr.viewTextAccentColor
                }
                // Map values are typed View, so only ImageView entries can take the tint.
                if (value is ImageView) {
                    value.imageTintList =
                        ColorStateList.valueOf(ResourceUtils.resolveColor(attr))
                }
            }
        }

        for (i in 0 until textViews.size()) {
            val key = textViews.keyAt(i)
            val isSelected = key == tab
            textViews.valueAt(i).isSelected = isSelected
        }
    }

    /**
     * Falls back to DEFAULT_TAB for ids that are negative or not available. For example, in CN
     * with isJzsh, tab 2 is filtered out, so selectTab(2) selects 0; outside CN, tab 4 is not in
     * the base list and also becomes 0.
     */
    fun selectTab(tab: Int) {
        var tempTab = tab

        if (tempTab < 0 || !isTabAvailable(tempTab)) {
            tempTab = DEFAULT_TAB
        }

        selectTab = tempTab

        // The cap equals the highest id in availableTabs' base list: 3 outside CN, 4 in CN.
        var max = 3
        if (AppSettingMgr.getInstance().isCNCountry) {
            max++
        }

        if (selectTab > max) {
            selectTab = DEFAULT_TAB
        }

        val listener = clickListener
        if (listener != null) {
            val activity = (listener as PayResultHandler).activity
            // Availability is checked again on the activity's own tab layout before its fragment
            // list is indexed.
            if (!activity.tabLayout().isTabAvailable(selectTab)) {
                // No filter in availableTabs removes tab 0, so on a layout in the same state this
                // nested call takes the other branch.
                activity.tabLayout().selectTab(0)
            } else {
                activity.currentTab = selectTab
                // fragments is indexed by tab id, so it must hold an entry for every id up to
                // the cap.
                val fragment = activity.fragments[selectTab]
                // Only switch to fragments that have already been attached
                if (fragment.isAdded) {
                    activity.showHideFragment(fragment)
                    activity.onTabChanged()
                }
            }
        }
        // Runs whether or not a listener is set and whether or not the fragment was attached.
        updateSelectedState(selectTab)
    }

    /**
     * Drops tab 1 under the theme, and drops tab 2 only when both isJzsh and CN hold. For example,
     * CN with theme and isJzsh gives [0, 3, 4]; outside CN with theme it gives [0, 2, 3].
     */
    fun availableTabs(): ArrayList<Int> {
        return if (AppSettingMgr.getInstance().isCNCountry) {
            arrayListOf(0, 1, 2, 3, 4)
        } else {
            arrayListOf(0, 1, 2, 3)
        }.filter {
            if (homeTabBarTheme && it == 1) {
                return@filter false
            }

            if (AppSettingMgr.getInstance()
                    .isJzsh && AppSettingMgr.getInstance().isCNCountry && it == 2
            ) {
                return@filter false
            }

            return@filter true
        } as ArrayList<Int>
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Installing the listener and then requesting insets on attach means insets are dispatched
        // to it right away.
        ViewCompat.setOnApplyWindowInsetsListener(
            this,
            TaskDispatcher(this, 22)
        )
        ViewCompat.requestApplyInsets(this)
    }

    /**
     * The slot views remain, but with empty maps updateSelectedState changes nothing; reattaching
     * does not refill the maps.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        textViews.clear()
        iconViews.clear()
    }

    /**
     * Fills the slots in order with the available tab ids and sets any slot left over to GONE.
     * Outside CN without the theme, [0, 1, 2, 3] leaves tab_me hidden. With the theme, [0, 2, 3]
     * puts tab 2 (location) into the tab_dashboard slot.
     */
    fun setHomeTabBarTheme(isTheme: Boolean) {
        homeTabBarTheme = isTheme

        iconViews.clear()
        textViews.clear()

        val tabs = availableTabs()

        mutableListOf(
            findViewById<View>(R.id.tab_home),
            findViewById<View>(R.id.tab_dashboard),
            findViewById<View>(R.id.tab_shop_or_location),
            findViewById<View>(R.id.tab_location_or_me),
            findViewById<View>(R.id.tab_me)
        ).forEachIndexed { idx, view ->
            val tab = tabs.getOrNull(idx)

            if (tab == null) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                val iconTab = view.findViewById<ImageView>(R.id.iv_tab)
                val textTab = view.findViewById<TextView>(R.id.tv_tab)

                // The two branches differ because ids from 2 upward mean different tabs: in CN, 2
                // is shop, 3 location and 4 notifications; elsewhere, 2 is location and 3
                // notifications.
                if (AppSettingMgr.getInstance().isCNCountry) {
                    when (tab) {
                        0 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_home)
                            textTab.text = AppContext.context.getText(R.string.tabbar_home)
                        }

                        1 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_data)
                            textTab.text = AppContext.context.getText(R.string.tabbar_dashboard)
                        }

                        2 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_pay)
                            textTab.text = AppContext.context.getText(R.string.tabbar_shop)
                        }

                        3 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_location)
                            textTab.text = AppContext.context.getText(R.string.tabbar_location)
                        }

                        4 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_me)
                            textTab.text = AppContext.context.getText(R.string.tabbar_notifications)
                        }
                    }
                } else {
                    when (tab) {
                        0 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_home)
                            textTab.text = AppContext.context.getText(R.string.tabbar_home)
                        }

                        1 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_data)
                            textTab.text = AppContext.context.getText(R.string.tabbar_dashboard)
                        }

                        2 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_location)
                            textTab.text = AppContext.context.getText(R.string.tabbar_location)
                        }

                        3 -> {
                            iconTab.setImageResource(R.drawable.home_page_icon_me)
                            textTab.text = AppContext.context.getText(R.string.tabbar_notifications)
                        }
                    }
                }

                // Selected text resolves to linkAccentColor and all other text to
                // viewTextAccentColor, the same pair updateSelectedState uses for icon tints.
                if (AppSettingMgr.getInstance().isJzsh) {
                    textTab.setTextColor(
                        ColorStateList(
                            arrayOf(
                                intArrayOf(
                                    android.R.attr.state_selected
                                ),
                                intArrayOf()
                            ),
                            intArrayOf(
                                ResourceUtils.resolveColor(
                                    R.attr.linkAccentColor
                                ),
                                ResourceUtils.resolveColor(
                                    R.attr.viewTextAccentColor
                                )
                            )
                        )
                    )
                }

                // Keyed by tab id so that updateSelectedState can compare keys directly with the
                // selected id.
                iconViews.append(tab, iconTab)
                textViews.append(tab, textTab)

                view.setOnClickListener(TabClickListener(tab, 1, this))
            }
        }

        // Checks the current selection against the new tab set. For example, if tab 1 was selected
        // and the theme now drops it, selection falls back to 0.
        selectTab(selectTab)
    }

    /**
     * Same as selectTab, including the fragment switch.
     */
    fun switchTab(tab: Int) {
        selectTab(tab)
    }

    fun setHomeTabClickListener(listener: HomeTabClickListener) {
        clickListener = listener
    }

    /**
     * Same checks and cap as selectTab, but it never touches the listener or fragments and only
     * refreshes the highlight.
     */
    fun setTabOnly(tab: Int) {
        var tempTab = tab

        if (tempTab < 0 || !isTabAvailable(tempTab)) {
            tempTab = DEFAULT_TAB
        }
        selectTab = tempTab

        var max = 3
        if (AppSettingMgr.getInstance().isCNCountry) {
            max++
        }

        if (selectTab > max) {
            selectTab = DEFAULT_TAB
        }
        updateSelectedState(selectTab)
    }

    companion object {
        /**
         * Tab 0 is the fallback because availableTabs never filters it out.
         */
        const val DEFAULT_TAB = 0
    }
}
