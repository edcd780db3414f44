package app.strategy.ui

/**
 * The kind of app list a filter chip of the all-apps screen shows; the chip row keys its items by
 * this name. It is the same enum as the screen's [AppFilter] (written once, there).
 */
typealias AppListType = AppFilter
