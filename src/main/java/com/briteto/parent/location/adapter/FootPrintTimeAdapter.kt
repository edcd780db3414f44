/*
 * Draws one tick of a time scale per item and sizes its width and label text from the scale type
 * held by LocationMgr. Indices outside 0..FootPrintViewModel.allTimeIndex become blank padding
 * ticks. In-range items show a small tick, or a labelled big tick at every fifth index. A data bar
 * is colored by whether that slot has any location point.
 */
package com.briteto.parent.location.adapter

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.location.model.FootPrintTimeModel
import com.briteto.parent.location.viewmodel.FootPrintViewModel
import com.yiqicheng.parental.R
import app.location.LocationMgr
import resources.ResourceUtils

class FootPrintTimeAdapter : BaseQuickAdapter<FootPrintTimeModel, BaseViewHolder>(R.layout.item_fptime_list) {

    override fun convert(helper: BaseViewHolder, item: FootPrintTimeModel) {
        // Scale type 0 gives the narrowest tick (dp_4) and 2 the widest (dp_12). Any other value,
        // null included, gives the middle width, dp_8.
        val viewWidth = when (LocationMgr.instance.footpointScaleTypeData.value) {
            0 -> ResourceUtils.getDimensionPixelSize(R.dimen.dp_4)
            2 -> ResourceUtils.getDimensionPixelSize(R.dimen.dp_12)
            else -> ResourceUtils.getDimensionPixelSize(R.dimen.dp_8)
        }
        val lpa = helper.itemView.layoutParams
        lpa.width = viewWidth
        helper.itemView.layoutParams = lpa
        // Every view is reset here because recycled holders can still show a previous item's
        // label, ticks or bar.
        if (item.index < 0 || item.index > FootPrintViewModel.allTimeIndex) {
            helper.setText(R.id.tv_time, "")
            helper.setVisible(R.id.view_scale_small, false)
            helper.setVisible(R.id.view_scale_big, false)
            helper.setVisible(R.id.view_data, false)
            return
        }
        // Indices 0, 5, 10 and so on get a big tick with their time label; all other in-range
        // indices get a small tick without a label.
        if (item.index % 5 == 0) {
            helper.setText(R.id.tv_time, item.timeString)
            helper.setVisible(R.id.view_scale_small, false)
            helper.setVisible(R.id.view_scale_big, true)
        } else {
            helper.setText(R.id.tv_time, "")
            helper.setVisible(R.id.view_scale_small, true)
            helper.setVisible(R.id.view_scale_big, false)
        }
        helper.setVisible(R.id.view_data, true)
        // Slots with points use the solid color; empty slots use the same color with partial
        // alpha.
        if (item.havePoint) {
            helper.setBackgroundColor(R.id.view_data, Color.parseColor("#00CAAF"))
        } else {
            helper.setBackgroundColor(R.id.view_data, Color.parseColor("#6600CAAF"))
        }
        // Scale type 0 uses the smaller sp_7 label size to match its narrow tick.
        if (LocationMgr.instance.footpointScaleTypeData.value == 0) {
            helper.getView<TextView>(R.id.tv_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.sp_7).toFloat())
        } else {
            helper.getView<TextView>(R.id.tv_time).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.sp_8).toFloat())
        }
    }


}
