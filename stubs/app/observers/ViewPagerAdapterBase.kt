// Stand-in for androidx.viewpager.widget.PagerAdapter under this name.
package app.observers

typealias ViewPagerAdapterBase = androidx.viewpager.widget.PagerAdapter
