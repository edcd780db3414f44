/*
 * Binds each search result into an item_address_search row, putting its name and address into the
 * row's two text views.
 */
package com.briteto.parent.location

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.geofence.TianDiTuSearchItem
import com.yiqicheng.parental.R

class TianDiTuSearchAdapter : BaseQuickAdapter<TianDiTuSearchItem, BaseViewHolder>(R.layout.item_address_search) {
    override fun convert(holder: BaseViewHolder, item: TianDiTuSearchItem) {
        holder.setText(R.id.tv_poi_name, item.name)
            .setText(R.id.tv_address_detail, item.address)
    }
}
