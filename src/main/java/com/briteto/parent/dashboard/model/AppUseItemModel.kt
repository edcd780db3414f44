package com.briteto.parent.dashboard.model

import com.chad.library.adapter.base.entity.SectionMultiEntity

/**
 * One row of the app-usage lists. t holds the row's model: an AppUseHeaderModel for headers, an
 * AppUseChartModel (type 2), an AppUseClassDataModel (type 3), an AppUseAppDataModel (type 1),
 * an AppUseHistoryTable (type 0) or a section key String for a "view more" row (type 4).
 */
class AppUseItemModel(t: Any?, isHeader: Boolean, private val type: Int) :
    SectionMultiEntity<Any?>(t) {
    init {
        this.isHeader = isHeader
    }

    override fun getItemType(): Int = type
}
