package com.briteto.parent.data.model

/**
 * titleIndex is the section key used by the indexer; title is only displayed.
 */
class PayDataHeaderModel (
    var title: String,
    var titleIndex: String,
    var showMore: Boolean = false,
    var showTop: Boolean = true,
    var moreAction: Int = 0
)
