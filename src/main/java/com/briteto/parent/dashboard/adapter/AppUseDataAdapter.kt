/*
 * Turns a flat list of app-usage entries into grouped RecyclerView rows and binds each row.
 * setNewData keeps the full list in dataList, then walks it header by header and passes each
 * section's entries to addSectionItems. That method caps app and category sections and appends a
 * view-more row. Tapping that row flips expandedStates for its section title and calls
 * setNewData(dataList) again, so the list is rebuilt from the untrimmed copy. convert picks the
 * binding by itemType, and getSections must run before getPositionForSection because it refills
 * sectionPositions.
 */
package com.briteto.parent.dashboard.adapter

import android.graphics.Matrix
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SectionIndexer
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briteto.parent.dashboard.model.AppUseAppDataModel
import com.briteto.parent.dashboard.model.AppUseChartModel
import com.briteto.parent.dashboard.model.AppUseClassDataModel
import com.briteto.parent.dashboard.model.AppUseHeaderModel
import com.briteto.parent.dashboard.model.AppUseHistoryTable
import com.briteto.parent.dashboard.model.AppUseItemModel
import com.github.mikephil.charting.charts.BarChart
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R
import g8.ResourceUtils
import com.github.mikephil.charting.data.BarData as BarChartData
import com.github.mikephil.charting.data.BarDataSet as BarChartDataSet
import j9.HourMarkerView
import kotlin.math.abs

/**
 * 应用使用记录 adapter
 */
class AppUseDataAdapter :
    BaseSectionMultiItemQuickAdapter<AppUseItemModel, BaseViewHolder>(
        R.layout.item_appuse_header,
        java.util.ArrayList<AppUseItemModel>()
    ), SectionIndexer {
    /**
     * Expanded flag per section title; a title missing from the map counts as collapsed, and
     * sections that share a title share one flag.
     */
    private val expandedStates = mutableMapOf<String, Boolean>()

    init {
        // The numbers 0 to 4 are the same itemType values that convert and addSectionItems test.
        // convert pairs 0 with AppUseHistoryTable, 1 with AppUseAppDataModel, 2 with
        // AppUseChartModel, 3 with AppUseClassDataModel and 4 with a String section key.
        addItemType(0, R.layout.item_appuse_data_list)
        addItemType(1, R.layout.item_appuse_app_list)
        addItemType(2, R.layout.item_appuse_chart_list)
        addItemType(3, R.layout.item_appuse_class_list)
        addItemType(4, R.layout.item_appuse_view_more)
    }


    /**
     * Rebuilds the displayed list from the given one, applying each section's expanded or
     * collapsed state before handing the result to the base adapter.
     */
    override fun setNewData(data: List<AppUseItemModel>?) {
        // The full input is copied into dataList before any trimming, so a later toggle can
        // rebuild hidden rows; null becomes an empty list.
        dataList = data?.toMutableList() ?: arrayListOf()

        val hasHeader = dataList.any { it.isHeader }
        // Without any header there are no sections to cap, so the list is passed through
        // unchanged.
        if (!hasHeader) {
            super.setNewData(dataList)
            return
        }

        val newData = ArrayList<AppUseItemModel>()
        val tempList = ArrayList<AppUseItemModel>()
        var currentTitle: String? = null
        // Each header closes the previous section: the entries gathered since then are flushed
        // through addSectionItems, and then the new header is added. Entries that come before the
        // first header stay in tempList and are flushed after that header, under its title.
        for (item in dataList) {
            if (item.isHeader) {
                if (currentTitle != null) {
                    addSectionItems(newData, currentTitle, tempList)
                    tempList.clear()
                }
                // Headers must carry an AppUseHeaderModel or the cast throws; its title becomes
                // the key into expandedStates.
                currentTitle = (item.t as AppUseHeaderModel).title
                newData.add(item)
            } else {
                tempList.add(item)
            }
        }
        // Flushes the last section, which no following header closes.
        if (currentTitle != null) {
            addSectionItems(newData, currentTitle, tempList)
        }
        super.setNewData(newData)
    }

    /**
     * Appends one section's entries to newData, trimmed when collapsed. Example: 15 app rows
     * collapsed give the first 12 plus a view-more row, while expanded they give all 15 plus the
     * same row, which then offers to collapse. A section of 12 or fewer rows gets no toggle row.
     */
    fun addSectionItems(
        newData: ArrayList<AppUseItemModel>,
        sectionKey: String,
        items: ArrayList<AppUseItemModel>
    ) {
        // Only the first entry's type decides the cap: types 1 and 3 get PAGE_SIZE, and all others
        // get NO_LIMIT_COUNT. That value is 0, so it fails the maxSize > 0 test below and turns
        // trimming off.
        val maxSize = if (items.isNotEmpty() && ((items[0].itemType == 1) || (items[0].itemType == 3))) {
            PAGE_SIZE
        } else {
            NO_LIMIT_COUNT
        }
        val isExpanded = expandedStates[sectionKey] ?: false
        if (maxSize > 0 && items.size > maxSize) {
            if (isExpanded) {
                newData.addAll(items)
            } else {
                val limitedList = items.take(maxSize)
                newData.addAll(limitedList)
            }
            // The toggle row carries the section key as its payload; the type 4 branch of convert
            // reads it back as a String.
            val viewMoreItem = AppUseItemModel(sectionKey, false, 4)
            newData.add(viewMoreItem)
        } else {
            newData.addAll(items)
        }
    }

    /**
     * Binds a header row; tvMore and viewTemp follow showMore and showTop, and taps on tvMore
     * reach the adapter's child-click listener.
     */
    override fun convertHead(helper: BaseViewHolder, item: AppUseItemModel) {
        val title: AppUseHeaderModel = item.t as AppUseHeaderModel
        helper.setText(R.id.tvTitle, title.title)
        helper.setGone(R.id.tvMore, title.showMore)
        helper.setGone(R.id.viewTemp, title.showTop)
        helper.addOnClickListener(R.id.tvMore)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: AppUseItemModel,
    ) {
        // Each branch casts item.t to one payload class, so an item whose payload does not match
        // its itemType throws ClassCastException.
        when (item.itemType) {
            3 -> {
                val classModel: AppUseClassDataModel = item.t as AppUseClassDataModel
                helper.addOnClickListener(R.id.cl_content)
                helper.setImageResource(R.id.imgClassIcon, R.drawable.ic_class_category)
                helper.setText(R.id.tvTagName, classModel.tagName)

                // Duration is in milliseconds and is cut to whole seconds, then split into hours,
                // minutes and seconds. Example: 3,725,000 ms is 3725 s, or 62 min 5 s, shown as 1
                // hour 2 minutes 5 seconds. Anything under 1000 ms shows the less-than-a-second
                // text.
                val useTime = classModel.duration / 1000
                val minutes = useTime / 60
                val seconds = useTime % 60
                val useTimeStr = if (minutes > 0) {
                    val hours = minutes / 60
                    val minute = minutes % 60
                    if (hours > 0) {
                        hours.toString() + ResourceUtils.getString(R.string.word_hours) +
                                minute.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                seconds.toString() + ResourceUtils.getString(R.string.word_second)
                    } else {
                        minute.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                seconds.toString() + ResourceUtils.getString(R.string.word_second)
                    }
                } else if (seconds > 0) {
                    seconds.toString() + ResourceUtils.getString(R.string.word_second)
                } else {
                    ResourceUtils.getString(R.string.word_second_less)
                }

                // 追加音频播放时长信息
                val finalUseTimeStr = if (classModel.audioDuration > 0) {
                    val audioTime = classModel.audioDuration / 1000
                    val audioMinutes = audioTime / 60
                    val audioSeconds = audioTime % 60
                    val audioTimeStr = if (audioMinutes > 0) {
                        val audioHours = audioMinutes / 60
                        val audioMinute = audioMinutes % 60
                        if (audioHours > 0) {
                            audioHours.toString() + ResourceUtils.getString(R.string.word_hours) +
                                    audioMinute.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                    audioSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                        } else {
                            audioMinute.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                    audioSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                        }
                    } else if (audioSeconds > 0) {
                        audioSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                    } else {
                        ResourceUtils.getString(R.string.word_second_less)
                    }

                    "$useTimeStr;${ResourceUtils.getString(R.string.word_audio)}:" +
                            audioTimeStr
                } else {
                    useTimeStr
                }

                helper.setText(R.id.tvAppNames, classModel.packageNameslabel)
                helper.setText(R.id.tvUseTime, finalUseTimeStr)
                // Category share of the total, truncated to a whole percent: 30,000 of 120,000 ms
                // gives 25. A non-positive total gives 0, which avoids dividing by zero.
                helper.getView<ProgressBar>(R.id.progressBar).progress = (if (classModel.totalDuration > 0) ((classModel.duration.toFloat() / classModel.totalDuration) * 100).toInt() else 0)
            }

            0 -> {
                val history: AppUseHistoryTable = item.t as AppUseHistoryTable
                // Start and end timestamps are shown as clock times joined by a dash, followed by
                // the duration in full-width brackets.
                val startTime = DateUtils.formatTime("HH:mm:ss", history.startTimeStamp)
                val endTime = DateUtils.formatTime("HH:mm:ss", history.endTimeStamp)
                val timeRange = startTime + "-" + endTime
                val useTime = history.duration / 1000
                val minutes = useTime / 60
                val seconds = useTime % 60
                // This branch has no hours step, so 3725 s shows as 62 minutes 5 seconds.
                val useTimeStr = if (minutes > 0) {
                    minutes.toString() + ResourceUtils.getString(R.string.word_minutes) +
                            seconds.toString() + ResourceUtils.getString(R.string.word_second)
                } else if (seconds > 0) {
                    seconds.toString() + ResourceUtils.getString(R.string.word_second)
                } else {
                    ResourceUtils.getString(R.string.word_second_less)
                }
                helper.setText(R.id.tvTime, "$timeRange（${useTimeStr}）")
                helper.setText(R.id.tvAppName, history.packageLabel)
                // Each tip shows only when useType equals MULTIPLE_WINDOW or MEDIA_PLAY exactly;
                // setVisible hides the other as invisible, so it keeps its space.
                helper.setVisible(R.id.tvTip, history.useType == MULTIPLE_WINDOW)
                helper.setVisible(R.id.tvTipAudio, history.useType == MEDIA_PLAY)
                // Glide loads the icon into the recycled ImageView and shows the platform default
                // app icon while loading.
                Glide.with(mContext)
                    .load(history.packageIcon)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .into(helper.getView<ImageView>(R.id.imgAppicon))
            }

            2 -> {
                val chartData = item.t as AppUseChartModel
                val mBarChart = helper.getView<BarChart>(R.id.chart1)

                mBarChart.setBorderColor(ResourceUtils.getAttrColor(R.attr.viewTextAccentColor))

                val mListDataValue = mBarChart.s

                mBarChart.xAxis.e = ResourceUtils.getAttrColor(R.attr.viewTextAccentColor)
                // 设置y轴颜色
                mBarChart.axisLeft.e = ResourceUtils.getAttrColor(R.attr.viewTextAccentColor)
                // 设置第二个y轴颜色
                mBarChart.axisRight.e = ResourceUtils.getAttrColor(R.attr.viewTextAccentColor)
                // 设置图例颜色
                mBarChart.legend.e = ResourceUtils.getAttrColor(R.attr.viewTextAccentColor)
                // 隐藏描述
                mBarChart.description.a = false
                // 不支持双指缩放
                mBarChart.setPinchZoom(false)

                mBarChart.z = null
                // The chart view is reused across binds, so the last highlight is cleared and the
                // view redrawn before new data is attached.
                mBarChart.setLastHighlighted(null)
                mBarChart.invalidate()


                // One data set is built from hourList; colors is cleared first so that only the
                // accent colour is used.
                val listData: MutableList<BarChartDataSet> = mutableListOf<BarChartDataSet>()

                listData.add(
                    BarChartDataSet(
                        chartData.hourList,
                        ResourceUtils.getString(R.string.app_use_chart_tip)
                    ).apply {
                        this.colors.clear()
                        this.colors.add(ResourceUtils.getAttrColor(R.attr.viewTextAccentColor))
                    })

                val barData = BarChartData(listData)

                mBarChart.run {
                    data = barData
                    setFitBars(true)
                    // 设置y轴
                    axisLeft.d(60f)
                    axisLeft.e()
                    axisLeft.d(60f)
                    axisRight.e()
                    axisRight.d(60f)
                    // 设置 X 轴位置
                    xAxis.D = 2
                    // X轴最小间距
                    xAxis.o = 1.0f
                    xAxis.p = true
                    xAxis.p = true
                    mBarChart.setScaleXEnabled(true)

                    mListDataValue.f(1f)
                    val touchMatrix = mListDataValue.a
                    mListDataValue.e = 1f
                    mListDataValue.d(mListDataValue.b, touchMatrix)

                    // 横坐标缩放范围
                    viewPortHandler.apply {
                        this.h = 4f
                        val handlerMatrix = this.a
                        this.d(this.b, handlerMatrix)
                    }

                    mBarChart.viewPortHandler.f(1f)
                    mBarChart.setScaleYEnabled(false)
                    mBarChart.invalidate()
                    val matrix: Matrix = mBarChart.m0
                    mListDataValue.g = 1f
                    mListDataValue.e = 1f

                    // The chart's matrix is copied from touchMatrix and its nine values are read
                    // into the array. Translation is then set to 0 and scale to 1, and the values
                    // are written back before the matrix is passed on with the chart.
                    matrix.set(touchMatrix)
                    val matrixValues: FloatArray = mListDataValue.n
                    // The nine slots are zeroed before getValues overwrites all of them.
                    for (i in 0..8) {
                        matrixValues[i] = 0f
                    }

                    matrix.getValues(matrixValues)
                    matrixValues[Matrix.MTRANS_X] = 0.0f
                    matrixValues[Matrix.MTRANS_Y] = 0.0f
                    matrixValues[Matrix.MSCALE_X] = 1.0f
                    matrixValues[Matrix.MSCALE_Y] = 1.0f
                    matrix.setValues(matrixValues)
                    mListDataValue.e(matrix, mBarChart, false)
                    mBarChart.a()
                    mBarChart.postInvalidate()
                }
                // The marker gets the same hourList as the data set just attached.
                mBarChart.marker = HourMarkerView(mContext, chartData.hourList)

                // Total app time uses the same hours, minutes and seconds format as rows of types
                // 1 and 3.
                val appUseTime = chartData.allAppUseDuration / 1000
                val appUseMinutes = appUseTime / 60
                val appUseSeconds = appUseTime % 60
                val appUseTimeStr = if (appUseMinutes > 0) {
                    val hours = appUseMinutes / 60
                    val minutes = appUseMinutes % 60
                    if (hours > 0) {
                        hours.toString() + ResourceUtils.getString(R.string.word_hours) +
                                minutes.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                appUseSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                    } else {
                        minutes.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                appUseSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                    }
                } else if (appUseSeconds > 0) {
                    appUseSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                } else {
                    ResourceUtils.getString(R.string.word_second_less)
                }
                val tvAppUseTime: TextView = helper.getView(R.id.tvAppUseTime)
                // 检查时间差是否超过10秒
                if (abs(chartData.allAppUseDuration - chartData.screenUseDuration) > 10000) {
                    val screenTime = chartData.screenUseDuration / 1000
                    val screenMinutes = screenTime / 60
                    val screenSeconds = screenTime % 60
                    val screenTimeStr = if (screenMinutes > 0) {
                        val hours = screenMinutes / 60
                        val minutes = screenMinutes % 60
                        if (hours > 0) {
                            hours.toString() + ResourceUtils.getString(R.string.word_hours) +
                                    minutes.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                    screenSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                        } else {
                            minutes.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                    screenSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                        }
                    } else if (screenSeconds > 0) {
                        screenSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                    } else {
                        ResourceUtils.getString(R.string.word_second_less)
                    }
                    // 如果差异超过10秒，则将 screenTimeStr 添加到结果中
                    tvAppUseTime.text =
                        ResourceUtils.getString(R.string.total_app_usage_time) +
                                "：" +
                                appUseTimeStr +
                                "，" +
                                ResourceUtils.getString(R.string.chart_statistics) +
                                "：" +
                                screenTimeStr +
                                "\n(" +
                                ResourceUtils.getString(R.string.total_app_usage_time_tip) +
                                ")"
                } else {
                    tvAppUseTime.text =
                        ResourceUtils.getString(R.string.total_app_usage_time) +
                                "：" +
                                appUseTimeStr
                }
            }

            1 -> {
                // App row: its use time is built with the same hours, minutes, seconds and audio
                // rules as the category row.
                val data: AppUseAppDataModel = item.t as AppUseAppDataModel
                helper.addOnClickListener(R.id.cl_content)
                val useTime = data.duration / 1000
                val minutes = useTime / 60
                val seconds = useTime % 60
                val useTimeStr = if (minutes > 0) {
                    val hours = minutes / 60
                    val minute = minutes % 60
                    if (hours > 0) {
                        hours.toString() + ResourceUtils.getString(R.string.word_hours) +
                                minute.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                seconds.toString() + ResourceUtils.getString(R.string.word_second)
                    } else {
                        minute.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                seconds.toString() + ResourceUtils.getString(R.string.word_second)
                    }
                } else if (seconds > 0) {
                    seconds.toString() + ResourceUtils.getString(R.string.word_second)
                } else {
                    ResourceUtils.getString(R.string.word_second_less)
                }

                // 追加音频播放时长信息
                val finalUseTimeStr = if (data.audioDuration > 0) {
                    val audioTime = data.audioDuration / 1000
                    val audioMinutes = audioTime / 60
                    val audioSeconds = audioTime % 60
                    val audioTimeStr = if (audioMinutes > 0) {
                        val audioHours = audioMinutes / 60
                        val audioMin = audioMinutes % 60
                        if (audioHours > 0) {
                            audioHours.toString() + ResourceUtils.getString(R.string.word_hours) +
                                    audioMin.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                    audioSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                        } else {
                            audioMin.toString() + ResourceUtils.getString(R.string.word_minutes) +
                                    audioSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                        }
                    } else if (audioSeconds > 0) {
                        audioSeconds.toString() + ResourceUtils.getString(R.string.word_second)
                    } else {
                        ResourceUtils.getString(R.string.word_second_less)
                    }

                    "$useTimeStr;${ResourceUtils.getString(R.string.word_audio)}:" +
                            audioTimeStr
                } else {
                    useTimeStr
                }

                (if (data.tagName.isEmpty()) {
                    data.packageLabel
                } else {
                    "${data.packageLabel}【${data.tagName}】"
                }).let {
                    helper.setText(
                        R.id.tvAppName,
                        it
                    )
                }
                helper.setText(R.id.tvUseTime, finalUseTimeStr)
                Glide.with(mContext)
                    .load(data.packageIcon)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .into(helper.getView<ImageView>(R.id.imgAppicon))
                // Same percentage rule as the category row: a non-positive total gives 0.
                helper.getView<ProgressBar>(R.id.progressBar).progress = (if((data.totalDuration) > 0) (((data.duration.toFloat() ) / (data.totalDuration)) * 100).toInt() else 0)
            }

            // Toggle row: the text and arrow show the action a tap would take, collapse when the
            // section is expanded and view more when it is not.
            4 -> {
                val sectionKey = item.t as String
                val isExpanded = expandedStates[sectionKey] ?: false
                val tvViewMore = helper.getView<TextView>(R.id.tvViewMore)

                if (isExpanded) {
                    tvViewMore.text = mContext.getString(R.string.dashboard_collapse)//收起
                    tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        android.R.drawable.arrow_up_float,
                        0
                    )
                } else {
                    tvViewMore.text = mContext.getString(R.string.dashboard_view_more)//查看更多
                    tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        android.R.drawable.arrow_down_float,
                        0
                    )
                }

                // Index 2 of compoundDrawables is the right-hand drawable just set; the ?. call
                // skips tinting when it is null.
                val compoundDrawables = tvViewMore.compoundDrawables
                val rightDrawable = compoundDrawables[2]
                rightDrawable?.setTint(ResourceUtils.getColor(R.color.main_blue))

                // Each bind replaces the previous listener, so a tap toggles the section of the
                // row currently bound. Flipping the flag and calling setNewData(dataList) rebuilds
                // every section from the full copy, not from the trimmed list on screen.
                tvViewMore.setOnClickListener {
                    expandedStates[sectionKey] = !(expandedStates[sectionKey] ?: false)
                    setNewData(dataList)
                }
            }

        }
    }

    /**
     * Builds index labels in list order: headers use titleIndex, history entries their two-digit
     * start hour, and other types an empty string. Only the first occurrence of each label is
     * kept, with its position stored in sectionPositions. Example: a header labelled A at 0 and
     * history rows at 1 and 2, both at hour 09, give labels A and 09 with positions 0 and 1.
     */
    override fun getSections(): Array<out Any> {
        val characters = mutableListOf<String>()
        // sectionPositions is replaced on every call, so it always lines up with the labels just
        // returned.
        sectionPositions = arrayListOf()
        data.indices.forEach { i ->
            val limit: AppUseItemModel = data[i]
            val char: String = when (limit.itemType) {
                -1 -> {
                    val headerModel = limit.t as AppUseHeaderModel
                    headerModel.titleIndex
                }

                0 -> {
                    val model = limit.t as AppUseHistoryTable
                    DateUtils.formatTime("HH", model.startTimeStamp)
                }

                else -> ""
            }
            val sectionIndex: Int = characters.indexOf(char)
            if (sectionIndex == -1) {
                characters.add(char)
                sectionPositions.add(i)
            }
        }
        return characters.toTypedArray()
    }

    /**
     * 给定一个组的索引，返回该组在列表中第一次出现的位置
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        // Reads the positions from the last getSections call; an index outside that list throws
        // IndexOutOfBoundsException.
        return sectionPositions[sectionIndex]
    }

    /**
     * 不区分分组，始终返回 0
     */
    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    /**
     * Adapter position of the first row for each label, filled by getSections.
     */
    private var sectionPositions: ArrayList<Int> = arrayListOf()
    /**
     * Full list as last passed to setNewData, before trimming; the view-more toggle rebuilds from
     * it.
     */
    private var dataList: MutableList<AppUseItemModel> = arrayListOf()

    private companion object {
        // Rows shown in a collapsed app or category section before the view-more row.
        private const val PAGE_SIZE = 12
        private const val NO_LIMIT_COUNT = 0


        // 多窗口使用
        const val MULTIPLE_WINDOW = "MultipleWindow"

        // 音频播放
        const val MEDIA_PLAY = "MediaPlay"
    }
}
