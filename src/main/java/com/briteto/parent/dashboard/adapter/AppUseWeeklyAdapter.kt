/*
 * Builds a sectioned list of app usage. Each header item starts a group, and the items after it
 * are app rows (type 1), a bar chart (type 2), category rows (type 3) or a view-more toggle (type
 * 4). setNewData keeps the raw list in sourceData, regroups it by header title and, through
 * addSectionItems, cuts long app or category groups to 18 rows plus a toggle. Tapping the toggle
 * flips that group's flag in expandStates and passes sourceData through setNewData again, so the
 * list is rebuilt from the raw data, not from what is on screen. formatDuration turns milliseconds
 * into the text shown on rows and under the chart.
 */
package com.briteto.parent.dashboard.adapter

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import com.briteto.parent.dashboard.model.AppUseChartModel
import com.briteto.parent.dashboard.model.AppUseClassDataModel
import com.briteto.parent.dashboard.model.AppUseHeaderModel
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.yiqicheng.parental.R
import app.dashboard.AxisValueFormatter
import app.dashboard.IntegerAxisFormatter
import j9.HourMarkerView as ListHolder
import util.ResourceUtils
import kotlin.math.max

class AppUseWeeklyAdapter : BaseSectionMultiItemQuickAdapter<AppUseItemModel, BaseViewHolder>(R.layout.item_appuse_header, mutableListOf()) {
    /**
     * Expand flag for each group, keyed by header title; a missing key means collapsed. Groups
     * with the same title share one flag.
     */
    private val expandStates = mutableMapOf<String, Boolean>()
    /**
     * Unfiltered list last passed to setNewData, including rows hidden by collapsing, so the
     * toggle can bring them back.
     */
    private var sourceData: List<AppUseItemModel> = mutableListOf()
    companion object {
        // Splits milliseconds into whole hours, minutes and seconds, dropping leftover
        // milliseconds and leaving out the hour part when it is zero. Example: 3,725,000 ms gives
        // 3725 s and 62 min, so 1 hour 2 minutes 5 seconds; 45,000 ms gives 45 seconds alone.
        // Below one second, including zero and negative input, it returns the word_second_less
        // text.
        @JvmStatic
        fun formatDuration(d:Long):String{
            val second = d / 1000
            val minute = second / 60
            val pureSecond = second % 60
            if (minute <= 0) {
                return if (pureSecond > 0) {
                    "${pureSecond}${ResourceUtils.getString(R.string.word_second)}"
                } else {
                    ResourceUtils.getString(R.string.word_second_less)
                }
            } else {
                val hour = minute / 60
                val pureMinute = minute % 60
                if (hour > 0) {
                    return "${hour}${ResourceUtils.getString(R.string.word_hours)}" +
                            "${pureMinute}${ResourceUtils.getString(R.string.word_minutes)}" +
                            "${pureSecond}${ResourceUtils.getString(R.string.word_second)}"
                } else {
                    return "${pureMinute}${ResourceUtils.getString(R.string.word_minutes)}" +
                            "${pureSecond}${ResourceUtils.getString(R.string.word_second)}"
                }
            }
        }
    }

    /**
     * Maps each itemType used in convert and addSectionItems to its row layout; headers use the
     * layout given to the constructor.
     */
    init {
        addItemType(1, R.layout.item_appuse_app_list)
        addItemType(2, R.layout.item_appuse_chart_list)
        addItemType(3, R.layout.item_appuse_class_list)
        addItemType(4, R.layout.item_appuse_view_more)
    }

    /**
     * Fills a group header. tvMore is always hidden, and viewTemp is shown only when showTop is
     * true.
     */
    override fun convertHead(helper: BaseViewHolder, item: AppUseItemModel) {
        val headerModel = item.t as AppUseHeaderModel
        helper.setText(R.id.tvTitle, headerModel.title)
        helper.setGone(R.id.tvMore, false)
        helper.setGone(R.id.viewTemp, headerModel.showTop)
    }

    override fun convert(helper: BaseViewHolder, item: AppUseItemModel) {
        when (item.itemType) {
            1 -> {
                val dataModel = item.t as AppUseAppDataModel
                // Lets the adapter's child-click listener receive taps on the whole row; category
                // rows register the same id.
                helper.addOnClickListener(R.id.cl_content)
                // The tag name, when present, is added in brackets after the app label.
                helper.setText(
                    R.id.tvAppName, if (dataModel.tagName.isEmpty())
                        dataModel.packageLabel
                    else
                        "${dataModel.packageLabel}【${dataModel.tagName}】"
                )
                helper.setText(R.id.tvUseTime, formatDuration(dataModel.duration))
                val imageView = helper.getView<ImageView>(R.id.imgAppicon)
                // Glide loads the icon asynchronously and shows the default system app icon until
                // it arrives.
                Glide.with(mContext).load(dataModel.packageIcon)
                    .placeholder(android.R.drawable.sym_def_app_icon).into(imageView)

                val progressBar = helper.getView<ProgressBar>(R.id.progressBar)
                // The duration's share of the total as a whole percent, truncated: 15 min of 60
                // min gives 25. A total of zero or less yields 0 instead of dividing by zero.
                val progressPercentage = if (dataModel.totalDuration > 0) {
                    (dataModel.duration.toFloat() / dataModel.totalDuration * 100).toInt()
                } else {
                    0
                }
                progressBar.progress = progressPercentage
            }
            2 -> {
                val model = item.t as AppUseChartModel
                val chart1 = helper.getView<BarChart>(R.id.chart1)

                chart1.setBorderColor(ResourceUtils.getAttrColor(R.attr.viewTextAccentColor))
                // X轴
                chart1.xAxis.textColor = ResourceUtils.getAttrColor(R.attr.viewTextAccentColor)
                chart1.axisLeft.textColor = ResourceUtils.getAttrColor(R.attr.viewTextAccentColor)
                chart1.axisRight.textColor = ResourceUtils.getAttrColor(R.attr.viewTextAccentColor)
                chart1.legend.textColor = ResourceUtils.getAttrColor(R.attr.viewTextAccentColor)
                // 不显示描述信息
                chart1.description.isEnabled = false
                chart1.setPinchZoom(false);
                chart1.setTouchEnabled(true)
                chart1.setHighlightPerTapEnabled(true)
                chart1.setHighlightPerDragEnabled(false)
                val yFiLinkedDataValues: MutableList<BarDataSet> = ArrayList()
                // The chart has one data set built from the hour list. Its value labels use
                // IntegerAxisFormatter, and the X labels use AxisValueFormatter over the same
                // model.
                val yFiLinkedDataSet =
                    BarDataSet(model.hourList, ResourceUtils.getString(R.string.app_use_chart_daily_tip))
                yFiLinkedDataSet.setColor(ResourceUtils.getColor(R.color.main_blue))
                yFiLinkedDataSet.setValueTextColor(ResourceUtils.getAttrColor(R.attr.viewTextAccentColor))
                yFiLinkedDataSet.valueFormatter = IntegerAxisFormatter(1)
                yFiLinkedDataValues.add(yFiLinkedDataSet)
                val barChartData = BarData(yFiLinkedDataValues)
                barChartData.barWidth = 0.2f
                chart1.data = barChartData
                // 两端柱子完整显示
                chart1.setFitBars(true)
                // 安装Y轴显示
                var maxValue = model.hourList.maxOfOrNull { it.y }?:0f
                // The Y axis top is one above the highest bar, but never below 3. A peak of 5
                // gives 6, while an empty list or all zeros gives 3.
                chart1.axisLeft.setAxisMaximum(max(3f, maxValue + 1))
                chart1.axisLeft.setAxisMinimum(0f)
                chart1.axisLeft.labelCount = 3
                chart1.axisLeft.setDrawGridLines(true)
                chart1.axisRight.isEnabled = false
                chart1.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
                // 安装X轴显示
                chart1.xAxis.granularity = 1f
                chart1.xAxis.isGranularityEnabled = true
                chart1.xAxis.setDrawGridLines(false)
                chart1.xAxis.valueFormatter = AxisValueFormatter(model, 1)
                chart1.setScaleXEnabled(false);
                chart1.setScaleYEnabled(false);
                // Marker shown on a tapped bar, given the same hour list. Tap highlighting is on
                // above, and drag highlighting is off.
                chart1.setMarker(ListHolder(mContext, model.hourList));
                // Redraws with the new data and settings, since the holder's chart may be reused
                // from an earlier bind.
                chart1.invalidate()
                helper.getView<TextView>(R.id.tvAppUseTime).text =
                    "${ResourceUtils.getString(R.string.total_app_usage_time)}：${formatDuration(model.allAppUseDuration)}"
            }
            3 -> {
                // Category row: the same duration text and percentage bar as an app row, with a
                // fixed icon and the category's app names.
                val dataModel = item.t as AppUseClassDataModel
                helper.addOnClickListener(R.id.cl_content)
                helper.setImageResource(R.id.imgClassIcon, R.drawable.ic_class_category)
                helper.setText(R.id.tvTagName, dataModel.tagName)
                helper.setText(R.id.tvAppNames, dataModel.packageNameslabel)
                helper.setText(R.id.tvUseTime, formatDuration(dataModel.duration))
                val progressBar = helper.getView<ProgressBar>(R.id.progressBar)
                val progressPercentage = if (dataModel.totalDuration > 0) {
                    (dataModel.duration.toFloat() / dataModel.totalDuration * 100).toInt()
                } else {
                    0
                }
                progressBar.progress = progressPercentage
            }
            4 -> {
                // The toggle item carries its group's title, which is the key into expandStates.
                val groupName  = item.t as String
                val isExpanded = expandStates[groupName] ?:false
                val viewMore = helper.getView<TextView>(R.id.tvViewMore)
                // The label and arrow show what the tap will do: collapse when expanded, view more
                // otherwise.
                if(isExpanded){
                    viewMore.text = mContext.getString(R.string.dashboard_collapse)
                    viewMore.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        android.R.drawable.arrow_up_float,
                        0
                    );
                }else{
                    viewMore.text = mContext.getString(R.string.dashboard_view_more)
                    viewMore.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        android.R.drawable.arrow_down_float,
                        0
                    );
                }
                // Index 2 is the right-hand drawable just set; it is tinted the theme blue.
                viewMore.compoundDrawables[2]?.setTint(ResourceUtils.getColor(R.color.main_blue))
                viewMore.setOnClickListener {
                    // Flips the flag and rebuilds from a copy of sourceData, so addSectionItems
                    // applies the 18-row cut again with the new state.
                    expandStates[groupName] = ! (expandStates[groupName]?:false)
                    setNewData(ArrayList(sourceData))
                }
            }
        }
    }

    /**
     * Splits the flat list into groups at each header, keeping headers in place, and passes each
     * group's rows to addSectionItems before handing the result to the base adapter. Example:
     * header A, 20 app rows, header B, chart becomes A, 18 rows, toggle, B, chart while A is
     * collapsed.
     */
    override fun setNewData(newData: List<AppUseItemModel>?) {
        // Null is stored as an empty list, which gives an empty adapter.
        sourceData = newData ?: mutableListOf()
        val  sectionData = ArrayList<AppUseItemModel>()
        var groupName :String? = null
        var sectionItems = mutableListOf<AppUseItemModel>()
        for(dataModel in sourceData){
            if(dataModel.isHeader){
                if(groupName!=null){
                    // A copy is passed because sectionItems is cleared and reused for the next
                    // group.
                    addSectionItems(sectionData,groupName, ArrayList(sectionItems))
                    sectionItems.clear()
                }
                val headerModel = dataModel.t as AppUseHeaderModel
                groupName = headerModel.title
                sectionData.add(dataModel)
            }else{
                sectionItems.add(dataModel)
            }
        }
        // Adds the last group, since no later header closes it.
        if(groupName!=null){
            addSectionItems(sectionData,groupName, ArrayList(sectionItems))
        }
        super.setNewData(sectionData)
    }

    // 应用或分类列表超过18项时折叠，并追加“查看更多”项
    fun addSectionItems(sectionData:ArrayList<AppUseItemModel>,sectionName:String,sectionItems:ArrayList<AppUseItemModel>){
        // Only app or category groups are cut, judged by the type of the first row. Chart groups
        // and empty groups pass through unchanged.
        val isForm = if(sectionItems.isNotEmpty()){
            ((sectionItems[0].itemType == 1) || (sectionItems[0].itemType == 3))
        }else{
            false
        }
        val isExpanded = expandStates[sectionName] ?: false
        // With more than 18 rows, a toggle item is appended whether the group is expanded or not.
        // For example, 25 rows show 18 plus the toggle when collapsed and 25 plus the toggle when
        // expanded. Groups of 18 or fewer get no toggle.
        if(isForm && sectionItems.size> 18){
            sectionData.addAll(if(isExpanded) sectionItems else sectionItems.take(18))
            sectionData.add(AppUseItemModel(sectionName, false, 4))
        }else{
            sectionData.addAll(sectionItems)
        }
    }
}
