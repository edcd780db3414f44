package com.briteto.parent.data.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.SectionIndexer
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.data.model.InterceptedUrl
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R
import utils.ResourceUtils

/**
 * Rows are indexed into sections by the hour of their timestamp.
 */
class WebBrowseHistoryAdapter: BaseQuickAdapter<InterceptedUrl, BaseViewHolder> ,SectionIndexer {

    private var sectionPositions: ArrayList<Int> = ArrayList()

    constructor(): super(R.layout.item_webbrowse_data_list, ArrayList()){

    }

    override fun convert(helper: BaseViewHolder, item: InterceptedUrl) {

        val model = item
            helper.setText(R.id.tvTime, DateUtils.formatTime("HH:mm:ss", model.timestamp).toString())
            helper.setText(R.id.tvWebName,model.sourceAppName)
            helper.setText(R.id.tvUrl, model.url)

            // The default app icon shows until the row's icon loads.
            Glide.with(mContext).load(model.icon).placeholder(android.R.drawable.sym_def_app_icon).into(helper.getView<ImageView>(R.id.imgAppicon))

            // Rows already restricted get a disabled grey button, so the limit action cannot be
            // fired again.
            if(model.isIntercept){
                helper.setText(R.id.tvLimit,"已限制")
                helper.setTextColor(R.id.tvLimit, ResourceUtils.getColor(R.color.text_black_9))
                helper.setBackgroundRes(R.id.tvLimit,R.drawable.background_setting_button_gray)
                helper.setEnabled(R.id.tvLimit,false)
            }else{
                helper.setText(R.id.tvLimit,"限制")
                helper.setTextColor(R.id.tvLimit, Color.parseColor("#FFFFFF"))
                helper.setBackgroundRes(R.id.tvLimit,R.drawable.background_setting_button_green)
                helper.setEnabled(R.id.tvLimit,true)
            }

            // Both views report taps through the child-click listener, told apart by id.
            helper.addOnClickListener(R.id.tvLimit)
            helper.addOnClickListener(R.id.tvUrl)

    }

    /**
     * Sections are "HH" strings in first-seen order. Times 09:15, 09:40, 08:05 give "09" at 0 and
     * "08" at 2. A repeated hour later in the list is not added again.
     */
    override fun getSections(): Array<out Any> {
        val sections: ArrayList<String> = ArrayList()
        sectionPositions = ArrayList()
        for ((position, item) in mData.withIndex()) {
            val sectionname = DateUtils.formatTime("HH",item.timestamp)
            if (!sections.contains(sectionname)) {
                sections.add(sectionname)
                sectionPositions.add(position)
            }
        }
        return sections.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // Requires getSections to have run first; an out-of-range index throws.
        return sectionPositions[sectionIndex]
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }
}
