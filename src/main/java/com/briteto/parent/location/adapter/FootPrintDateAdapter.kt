/*
 * Lists dates with their weekday labels and highlights the entry matching selectedDate through its
 * background and text colors.
 */
package com.briteto.parent.location.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.location.model.FootPrintDateModel
import com.yiqicheng.parental.R
import resources.ResourceUtils

class FootPrintDateAdapter : BaseQuickAdapter<FootPrintDateModel, BaseViewHolder>(R.layout.item_fpdata_list) {
    /**
     * Starts as an empty model, so no row is highlighted unless an item's dataString is also
     * empty. Assigning a new value does not redraw rows, so the caller must notify the adapter.
     */
    var selectedDate: FootPrintDateModel = FootPrintDateModel()

    override fun convert(helper: BaseViewHolder, item: FootPrintDateModel) {
        helper.setText(R.id.tv_date, item.dataString)
        helper.setText(R.id.tv_week, item.week)

        // Matches on dataString rather than object identity, so a freshly built model with the
        // same date string still selects the row.
        if (selectedDate.dataString == item.dataString) {
            helper.setBackgroundRes(R.id.cl_content, R.drawable.background_footpoint_date_s)
            helper.setTextColor(R.id.tv_date, ResourceUtils.getColor(R.color.text_green))
            helper.setTextColor(R.id.tv_week, ResourceUtils.getColor(R.color.text_green))
        } else {
            helper.setBackgroundRes(R.id.cl_content, R.drawable.background_footpoint_date_n)
            helper.setTextColor(R.id.tv_date, ResourceUtils.getColor(R.color.text_white))
            helper.setTextColor(R.id.tv_week, ResourceUtils.getColor(R.color.text_white))
        }
    }


}
