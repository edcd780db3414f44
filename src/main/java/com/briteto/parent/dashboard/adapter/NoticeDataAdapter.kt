/*
 * Binds notification records into a flat list and indexes them by hour for fast scrolling. convert
 * casts each item to NotificationInfoTable and shows the app, the time or time range, the title,
 * the message and the icon. getSections scans the current data and records in sectionPositions
 * each new hour label and the position where it first appears. getPositionForSection then reads
 * that list, so getSections must run before any position lookup.
 */
package com.briteto.parent.dashboard.adapter

import android.widget.ImageView
import android.widget.SectionIndexer
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.dashboard.model.NotificationInfoTable
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R
import util.ResourceUtils

class NoticeDataAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_notice_data_list, mutableListOf()),
    SectionIndexer {

    /**
     * Filled only by getSections; entry i holds the first list position of section i.
     */
    private var sectionPositions = ArrayList<Int>()

    override fun convert(helper: BaseViewHolder, item: Any) {
        val model = item as NotificationInfoTable
        // Notices marked cleared get the has_been_hidden text after the app label.
        val hiddenTip = if (model.cleared) {
            "(${ResourceUtils.getString(R.string.has_been_hidden)})"
        } else {
            ""
        }
        // Grouped duplicates show their count and the span from lastTimeStamp to timeStamp, such
        // as 09:00:00-09:15:30.
        if (model.sameNoticeCount > 1) {
            helper.setText(
                R.id.tvAppName,
                "${model.packageLabel}$hiddenTip(${model.sameNoticeCount} ${ResourceUtils.getString(R.string.notice_identical_items)})"
            )
            helper.setText(
                R.id.tvTime,
                "${DateUtils.formatTime("HH:mm:ss", model.lastTimeStamp)}-${
                    DateUtils.formatTime(
                        "HH:mm:ss",
                        model.timeStamp
                    )
                }"
            )
        } else {
            helper.setText(R.id.tvAppName, "${model.packageLabel}$hiddenTip")
            helper.setText(R.id.tvTime, DateUtils.formatTime("HH:mm:ss", model.timeStamp))
        }
        // An empty title or message is shown as --.
        helper.setText(
            R.id.tvMessageTitle, if (model.noticeTitle.isEmpty()) {
                "--"
            } else {
                model.noticeTitle
            }
        )
        helper.setText(
            R.id.tvMessageContent, if (model.noticeMessage.isEmpty()) {
                "--"
            } else {
                model.noticeMessage
            }
        )
        // tvFromTip is visible only when timeDay is not empty.
        helper.setGone(R.id.tvFromTip, model.timeDay.isNotEmpty())
        val imageView = helper.getView<ImageView>(R.id.imgAppicon)
        Glide.with(mContext).load(model.packageIcon)
            .placeholder(android.R.drawable.sym_def_app_icon).into(imageView)
    }

    override fun getSections(): Array<String> {
        val sections = java.util.ArrayList<String>()
        sectionPositions = java.util.ArrayList<Int>()
        val size: Int = data.size
        for (i in 0 until size) {
            val model = data[i] as NotificationInfoTable
            // Sections are two-digit hours. An hour already in sections is skipped even when it
            // appears again later in the list, so each hour keeps only its first position.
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
