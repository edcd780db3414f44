package com.briteto.parent.data.model

import com.chad.library.adapter.base.entity.SectionMultiEntity

/**
 * One row of the payment records list. t holds a PayDataHeaderModel for headers (type -1), a
 * PayTotalDataModel for a per-type total (type 0) or a PayDataModel for a record (type 1).
 */
class PayDataModelSection(t: Any?, isHeader: Boolean, private val type: Int) :
    SectionMultiEntity<Any?>(t) {
    init {
        this.isHeader = isHeader
    }

    override fun getItemType(): Int = type
}
