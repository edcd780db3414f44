/*
 * Header data where only title and titleIndex are required and the other three fields fall back to
 * defaults.
 */
package com.briteto.parent.dashboard.model

class AppUseHeaderModel(
    var title: String, var titleIndex: String, var showMore: Boolean = false,
    var showTop: Boolean = true, var moreAction: Int = 0
)
