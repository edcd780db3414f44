/*
 * Binds device-use log records and, like NoticeDataAdapter, indexes them by the hour of timeStamp
 * as a SectionIndexer. getSections rebuilds sectionPositions from the current data and
 * getPositionForSection reads it, so the sections must be fetched first.
 */
package com.briteto.parent.dashboard.adapter

import android.widget.SectionIndexer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.log.uselog.DeviceUseTable
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R

class UseLogAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_use_log_list, mutableListOf()), SectionIndexer {

    private var sectionPositions = ArrayList<Int>()

    override fun convert(holder: BaseViewHolder, data: Any) {
        val model = data as DeviceUseTable
        // One line joins the HH:mm:ss time, the message and the use type in parentheses.
        holder.setText(R.id.tvTime, "${DateUtils.formatTime("HH:mm:ss", model.timeStamp)}  ${model.msg}(${model.useType})")
        holder.setText(R.id.tvMessage, model.value)
        holder.setGone(R.id.tvFromTip, model.timeDay.isNotEmpty())
    }

    override fun getSections(): Array<String> {
        val sections = ArrayList<String>()
        sectionPositions = java.util.ArrayList<Int>()
        val size: Int = data.size
        for (i in 0 until size) {
            val model = data[i] as DeviceUseTable
            // Each distinct hour becomes one section at the position where it first appears.
            // Records at 08:10, 08:40 and 09:05 give sections 08 and 09 at positions 0 and 2.
            val section = DateUtils.formatTime("HH", model.timeStamp)
            if (!sections.contains(section)) {
                sections.add(section)
                sectionPositions.add(i)
            }
        }
        return sections.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return sectionPositions[sectionIndex]
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }
}
