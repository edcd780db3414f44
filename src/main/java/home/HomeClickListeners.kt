package home

/** HomeFragment wires its menu entries through these names; the handlers are MenuClickListener and HomeTabClickListener. */
typealias HomeClickListener = MenuClickListener

typealias HomeMoreClickListener = HomeTabClickListener

/** Banner clicks and lock-screen command results of the home tab. */
typealias HomeListener = HomeBannerCommandListener

/** Clicks on the control-tip banner. */
typealias TipBannerListener = BannerClickHandler
