/*
 * Drives a location-history screen: it lists the last 32 days, builds one slot per minute of the
 * chosen day, loads the bound device's location points for that day and groups them into stay
 * clusters. selectDate and the settings observers call requestShowFP, which waits briefly,
 * rebuilds timeList and then runs downPointAndLoadTime. That load reads a versioned cloud object
 * through a local cache, parses and sorts the points, and fills in distance, time and speed to the
 * previous point. It then publishes pointList and timeList, clusters on a second pass, and sets
 * clustersPointList and the selected slot and point; trackPoints and selectedTrackPoint are
 * derived from these.
 */
package com.briteto.parent.location.viewmodel

import android.util.Log

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import bl.s_2

import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.location.model.ClusterModel
import com.briteto.parent.location.model.DBSCAN
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.location.model.FootPrintPoint
import com.briteto.parent.location.model.FootPrintTimeModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.OssDataModel
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

import app.control.AppDbProvider
import app.control.LoginMgr

import errors.ExceptionUtils as TypeUtils

import app.push.util2.PushUtils

import errors.ExceptionUtils

import app.location.LocationMgr


import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.LogRecord

import logging.LogFormatter

import app.cloud.OssDataHelper

import resources.ResourceUtils

import app.support.AppUtils

import java.util.Calendar
import java.util.Date

class FootPrintViewModel : ViewModel() {

    /** 获取一天的毫秒数0 */
    private val DAY_IN_MILLIS = 86400000L

    /** 获取一分钟的毫秒数0 */
    private val TIME_IN_MILLIS = 60000L

    /** 获取一天的24小时与1440分钟*/
    companion object {
        const val TAG = "FootPrintViewModel"
        /**
         * Index of the day's last minute: slots 0..1439 cover the 1440 minutes from midnight.
         */
        val allTimeIndex: Int = 1439
    }

    /**
     * Sunday comes first so that Calendar.DAY_OF_WEEK minus one (Sunday is 1) indexes it directly.
     */
    private var weekDays = arrayOf(
        ResourceUtils.getString(R.string.word_sunday),
        ResourceUtils.getString(R.string.word_monday),
        ResourceUtils.getString(R.string.word_tuesday),
        ResourceUtils.getString(R.string.word_wednesday),
        ResourceUtils.getString(R.string.word_thursday),
        ResourceUtils.getString(R.string.word_friday),
        ResourceUtils.getString(R.string.word_saturday)
    )

    //存储日期
    val dateList = MutableLiveData<List<FootPrintDateModel>>(getSearchDays())

    //选择日期>>>
    var selectedFPDataModel = MutableLiveData<FootPrintDateModel>(dateList.value?.let { it.last() })
    /**
     * Property initializers run top to bottom, and getSearchTimes reads selectedFPDataModel, so
     * this must stay below that declaration; selectedFPTimeModel below likewise needs timeList.
     */
    val timeList = MutableLiveData<List<FootPrintTimeModel>>(getSearchTimes())

    //选择>>> 初始时间
    var firstSelectedFPTimeModel = MutableLiveData<FootPrintTimeModel>(null)

    //选择时间>>>
    var selectedFPTimeModel = MutableLiveData<FootPrintTimeModel>(timeList.value?.firstOrNull { it.index == 0 })

    //当天位置点列表
    val pointList = MutableLiveData<List<AppLocationTable>>(null)

    //时间轴定位点>>>
    var selectedPoint = MutableLiveData<AppLocationTable>(pointList.value?.let { it.firstOrNull() })

    /**
     * Stay clusters for the loaded day; set only after pointList, so for a moment a new day's
     * points can have no clusters yet.
     */
    val clustersPointList = MutableLiveData<List<ClusterModel>>(ArrayList())

    /**
     * True means stay-point mode; it chooses what trackPoints emits.
     */
    val fpStopModel = MutableLiveData<Boolean>(false)

    /**
     * A snapshot of the bound device users; the loader uses the one marked selected, or else the
     * first.
     */
    var userModelsLiveData: MutableLiveData<List<BindUserModel>> = MutableLiveData(getUsers())

    /**
     * The points the track line runs through: the day's points, or in stay-point mode
     * ([fpStopModel] true) the seed point of each stay cluster.
     */
    val trackPoints = MediatorLiveData<List<AppLocationTable>>().apply {
        // Each source recomputes from the current value of all three, so a change to any one of
        // them re-derives the whole list.
        addSource(pointList) { value = currentTrackPoints() }
        addSource(clustersPointList) { value = currentTrackPoints() }
        addSource(fpStopModel) { value = currentTrackPoints() }
    }

    /** [selectedPoint] with its role on the day's track (see [pointStatus]). */
    val selectedTrackPoint = MediatorLiveData<FootPrintPoint?>().apply {
        // Only selectedPoint is a source, so the role is fixed when a point is chosen; clusters
        // that arrive later do not change it until the next selection.
        addSource(selectedPoint) { point -> value = point?.let { FootPrintPoint(it, pointStatus(it)) } }
    }

    /** The pending rebuild of the footprint display, so a burst of requests loads only once. */
    private var showFPJob: Job? = null

    /** The running load of the selected day's points; a newer load replaces it. */
    private var loadPointsJob: Job? = null

    private fun currentTrackPoints(): List<AppLocationTable> =
        if (fpStopModel.value == true) clustersPointList.value.orEmpty().map { it.location }
        else pointList.value.orEmpty()

    /** "起点" / "终点" for the day's first / last point, "停留点" inside a stay cluster, else "轨迹点". */
    fun pointStatus(point: AppLocationTable): String {
        val points = pointList.value.orEmpty()
        return when {
            // Comparison is by identity, so only objects from the current lists match. The checks
            // run in order, so on a one-point day that point is "起点", never "终点".
            points.firstOrNull() === point -> "起点"
            points.lastOrNull() === point -> "终点"
            clustersPointList.value.orEmpty().any { cluster ->
                cluster.location === point || cluster.neighbors.any { it === point }
            } -> "停留点"
            else -> "轨迹点"
        }
    }

    /** Selects the date at [position] of [dateList] and loads its footprint. */
    fun selectDate(position: Int) {
        // An out-of-range position or a missing list leaves everything unchanged.
        val date = dateList.value?.getOrNull(position) ?: return
        selectedFPDataModel.value = date
        // Posting the same list again repaints the date rows with the new selection.
        dateList.value = dateList.value
        requestShowFP()
    }

    /**
     * The time list settled with [position] as its first visible row. The list is padded with
     * half a screen of slots on each side, so that row's position is the index of the slot in the
     * middle; it becomes the selected slot, and the latest point up to the end of that minute the
     * selected point (none before the day's first point). NO_POSITION (-1) is ignored.
     */
    fun onTimeListScrolled(position: Int) {
        if (position < 0) return
        val slot = timeList.value?.firstOrNull { it.index == position } ?: return
        selectedFPTimeModel.value = slot
        val points = pointList.value ?: return
        // Example: a slot at 08:30 takes the latest point whose time is before 08:31:00.000; the
        // points are sorted by time, so this is the nearest point at or before the end of that
        // minute.
        selectedPoint.value = points.lastOrNull { it.timeMillis < slot.timeMillis + TIME_IN_MILLIS }
    }

    /** Selects the seed point of the stay cluster at [position] of [clustersPointList]. */
    fun clickFootPrintTrajectoryItemByIndex(position: Int) {
        val cluster = clustersPointList.value?.getOrNull(position) ?: return
        selectedPoint.value = cluster.location
    }

    /** Switches between the track and the stay points. */
    fun switchFPType() {
        // A null value counts as false, so the first switch turns stay-point mode on.
        fpStopModel.value = fpStopModel.value != true
    }

    /**
     * Rebuilds the time slots for the current scale and reloads the selected day's points.
     * Requests made in the same moment (the settings observers all fire when registered) are
     * merged into one load.
     */
    fun requestShowFP() {
        // Cancelling the pending job before starting a new one means only the last request in a 50
        // ms window reaches the load.
        showFPJob?.cancel()
        showFPJob = viewModelScope.launch {
            delay(50)
            // Slots are rebuilt first, so the scale change shows at once; the load rebuilds them
            // again with their havePoint flags.
            timeList.value = getSearchTimes()
            downPointAndLoadTime()
        }
    }

    fun getSearchTimes(): ArrayList<FootPrintTimeModel> {
        val tempList = arrayListOf<FootPrintTimeModel>()
        //选中日期初始时间
        var initialTime = selectedFPDataModel.value?.timeMillis ?: LoginMgr.instance.getApiUnixTime()
        //选中日期 0 点时间
        initialTime = getStartStamp(initialTime)
        // Padding is half the screen width divided by the slot pitch for the scale (0 uses dp_4, 2
        // uses dp_12, any other dp_8). Example: at 1080 px with a 24 px pitch, 1080 / 2 / 24 = 22,
        // so indices run from -22 to 1461.
        val disCount = when (LocationMgr.instance.footpointScaleTypeData.value) {
            //小>>像素为 4
            0 -> {
                PushUtils.getRealWidth() / 2 / ResourceUtils.getDimensionPixelSize(R.dimen.dp_4)
            }
            //换乘>>>像素为 12
            2 -> {
                PushUtils.getRealWidth() / 2 / ResourceUtils.getDimensionPixelSize(R.dimen.dp_12)
            }

            else -> {
                PushUtils.getRealWidth() / 2 / ResourceUtils.getDimensionPixelSize(R.dimen.dp_8)
            }
        }
        val startIndex = -disCount
        val endIndex = allTimeIndex + disCount
        // Negative indices give minutes of the previous day and indices above 1439 give minutes of
        // the next day, so the first and last real minutes can scroll to the centre.
        for (index in startIndex..endIndex) {
            val timeModel = getTimeString(initialTime, index)
            tempList.add(timeModel)
        }
        return tempList
    }

    fun getUsers(): List<BindUserModel> {
        val tempList = arrayListOf<BindUserModel>()
        // The users are copied into a new list rather than keeping the reference returned by
        // getBindInfoModel.
        val userModelList = LoginMgr.instance.getBindInfoModel().deviceUserList
        tempList.addAll(userModelList)
        return tempList
    }

    /** 获取0～31天的周几，年月日 */
    private fun getSearchDays(): ArrayList<FootPrintDateModel> {
        val searchFootDayList = arrayListOf<FootPrintDateModel>()
        // i runs from -31 to 0, so getDateString gets 31 down to 0: the oldest day comes first and
        // today is last, which is why the initial selection takes last().
        for (i in -31..0) {
            val model = getDateString(-i)
            searchFootDayList.add(model)
        }
        return searchFootDayList
    }

    /** 获取一天日期 */
    private fun getDateString(i: Int): FootPrintDateModel {
        // Each entry keeps the current time of day and steps back in whole 24-hour blocks.
        val time = LoginMgr.instance.getApiUnixTime() - i * DAY_IN_MILLIS
        val model = FootPrintDateModel()
        model.timeMillis = time
        // The label and the day key for the history file path both use Shanghai time, so a day is
        // labelled by the day whose file it asks for.
        val dataString = DateUtils.formatShanghai(time, "MM-dd")
        model.dataString = dataString
        val logTimeString = DateUtils.formatShanghai(time, "yyyyMMdd")
        model.logTimeString = logTimeString
        model.week = getWeekOfDate(time)
        return model
    }

    /** 获取 0 点的时间戳 */
    private fun getStartStamp(initialTime: Long): Long {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = initialTime
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startTime = calendar.timeInMillis
        return startTime
    }

    /** 获取第 index 个时间 */
    private fun getTimeString(initialTime: Long, index: Int): FootPrintTimeModel {
        // index can be negative or past 1439; the Int-by-Long product is done in Long.
        val timeMillis = initialTime + index * TIME_IN_MILLIS
        val dataString = DateUtils.formatTime("HH:mm", timeMillis)
        val timeModel = FootPrintTimeModel()
        timeModel.timeString = dataString
        timeModel.timeMillis = timeMillis
        timeModel.index = index
        return timeModel
    }

    private fun getWeekOfDate(time: Long): String {
        val c = Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Shanghai"))
        val date = Date(time)
        c.time = date
        // DAY_OF_WEEK is 1..7, giving 0..6 here; the clamp only guards against values below 1.
        var index = c.get(Calendar.DAY_OF_WEEK) - 1
        index = if (index < 0) 0 else index
        return weekDays[index]
    }

    fun downPointAndLoadTime() {
        loadPointsJob?.cancel()
        // The work runs in a new MainScope on the IO dispatcher rather than in viewModelScope, so
        // it is stopped only by a later call cancelling loadPointsJob.
        loadPointsJob = MainScope().launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    AppUtils.showLoadingView(ResourceUtils.getString(R.string.data_handle))
                }
                val selected = userModelsLiveData.value?.firstOrNull { it.isSelected }
                // The selected user wins, then the first user; with no users the load shows a
                // toast and ends.
                val userModel = selected ?: userModelsLiveData.value?.let { it.firstOrNull() } ?: run {
                    //没有选定孩子
                    withContext(Dispatchers.Main) {
                        ToastUtils.showText(ResourceUtils.getString(R.string.home_no_child_selected))
                        AppUtils.dismissLoadingViews()
                    }
                    return@launch
                }
                val userDeviceId = userModel.deviceId

                val day = selectedFPDataModel.value?.logTimeString
                val model = run {
                    val filePath = "app-location-history/$userDeviceId/$day.json"

                    // The cache row is keyed by the history file path; a path seen for the first
                    // time gets a new, unsaved model.
                    val model = AppDbProvider.ossDataDao().findByPath(filePath) ?: run {
                        val dataModel = OssDataModel(filePath)
                        dataModel
                    }
                    val version =
                        OssDataHelper.getDataVersion(filePath)
                    // The object is downloaded only when the remote version differs from the
                    // cached one; otherwise the stored text is reused. After a download, the value
                    // passed through s_2.C0 and the new version are saved together.
                    val datas = if (version == model.dataVersion) {
                        model.dataValue
                    } else {
                        //有更新
                        val objectText = OssDataHelper.getObject(filePath)
                        val data = s_2.C0(objectText, "\u0000", "")
                        model.dataValue = data
                        model.dataVersion = version
                        AppDbProvider.ossDataDao().save(model)
                        data
                    }
                    datas
                }

                // An empty result, whether cached or downloaded, is reported as a day with no
                // data.
                if (model.isEmpty()) {
                    //当天没有数据
                    withContext(Dispatchers.Main) {
                        ToastUtils.showRes(R.string.dash_no_data_for_this_day)
                        AppUtils.dismissLoadingViews()
                    }
                    return@launch
                }

                val datas = s_2.Q0(model, ",")
                // The text is wrapped in brackets so it parses as one JSON array of
                // AppLocationTable.
                val json = "[${datas}]"
                //位置点数据
                val tempList = JsonUtils.parseList(AppLocationTable::class.java, json)
                tempList.forEach {
                    // Points with no usable timeMillis take it from createTime, so the sort and
                    // the minute lookups have a time for every point.
                    if (it.timeMillis <= 0) {
                        it.timeMillis =
                            DateUtils.parseToMillis(it.createTime)
                    }
                }
                // Sorting by time is needed because the first and last points are taken as the
                // start and end, and the slot lookups scan in order.
                if (tempList.size > 1) {
                    tempList.sortBy { it.timeMillis }
                }
                val filterTempList = LocationMgr.instance.filterTempPoints(tempList)
                // Only points whose preDistance is -1 get it filled in; the first point has no
                // predecessor and keeps -1.
                filterTempList.forEachIndexed { index, model ->
                    if (model.preDistance == -1f) {
                        //获取上一个位置点
                        val preIndex = index - 1
                        if (preIndex >= 0 && preIndex < filterTempList.size) {
                            val pre = filterTempList[preIndex]
                            // A previous point with latitude 0 gives no distance, so no speed
                            // is computed for this point.
                            model.preDistance = if (pre.latitude != 0.0) {
                                model.distanceTo(pre).toFloat()
                            } else {
                                -1f
                            }
                            model.preTime = model.timeMillis - pre.timeMillis
                            // Speed is distance divided by elapsed seconds, capped at 100000.
                            // Example: 120 over 60000 ms gives 120 / 60 = 2.
                            if (model.preDistance > 0 && model.preTime > 0) {
                                model.preSpeed =
                                    model.preDistance / (model.preTime / 1000f)
                                if (model.preSpeed > 100000) model.preSpeed = 100000f
                            }
                        }
                    }
                }

                // pointList is set before the slots are rebuilt, because each slot's havePoint
                // flag is computed from the new pointList. A slot is flagged when s_2.d0 is true
                // for some point's createTime against the date label plus the slot's HH:mm text.
                withContext(Dispatchers.Main) {
                    pointList.value = filterTempList
                    val tempList = getSearchTimes()
                    for (item in tempList) {
                        if (selectedFPDataModel.value != null) {
                            val havePoint =
                                pointList.value?.firstOrNull {
                                    s_2.d0(
                                        it.createTime,
                                        "${selectedFPDataModel.value!!.dataString} ${item.timeString}", false
                                    )
                                }
                            item.havePoint = havePoint != null
                        }
                    }
                    timeList.value = tempList

                    val msg = "downPointAndLoadTime success tempList.size = ${tempList.size}"
                    LogFormatter.logScope(TAG, "tag", msg, "msg").launch(Dispatchers.IO) {
                        LogRecord.write("INFO", TAG, msg)
                    }
                }

                // Clustering runs on the IO thread after the points are already published, so the
                // track shows before the stay points.
                delay(100)
                val clusterList = ArrayList<ClusterModel>()
                pointList.value?.let { pl ->
                    val clusters = DBSCAN.cluster(pl, DBSCAN.epsilon, DBSCAN.minPoints)
                    clusterList.addAll(clusters)
                }

                withContext(Dispatchers.Main) {
                    // Clusters are published before the selection changes, so a point selected
                    // here already gets its stay role.
                    clustersPointList.value = clusterList
                    // In this mode the selection goes to the last slot before now and to the
                    // latest point before that slot's start. For a past day every slot is before
                    // now, so the last padded slot is chosen.
                    if (LocationMgr.instance.getFootpointScaleStopTime()) {
                        val initialTime = System.currentTimeMillis()
                        //获取数据最后一个值
                        timeList.value?.lastOrNull {
                            it.timeMillis < initialTime
                        }?.let {
                            selectedFPTimeModel.value = it
                            firstSelectedFPTimeModel.value = it
                        }
                        selectedPoint.value =
                            pointList.value?.lastOrNull {
                                it.timeMillis < selectedFPTimeModel.value!!.timeMillis
                            }
                    } else {
                        // Otherwise the slot at index 0 (midnight) is chosen, with the first point
                        // at or after midnight. If no slot matches, the earlier
                        // selectedFPTimeModel stays in place for the point lookup.
                        timeList.value?.firstOrNull { it.index == 0 }?.let {
                            selectedFPTimeModel.value = it
                            firstSelectedFPTimeModel.value = it
                        }
                        selectedPoint.value =
                            pointList.value?.firstOrNull {
                                it.timeMillis >= selectedFPTimeModel.value!!.timeMillis
                            }
                    }

                    AppUtils.dismissLoadingViews()
                }
            } catch (t: Throwable) {
                // Cancellation by a newer load is passed on, not reported, so replacing a load
                // shows no error toast.
                if (t is CancellationException) throw t
                val msg = "downPointAndLoadTime Throwable = ${TypeUtils.describe(t)}"
                Log.e(TAG, msg)
                LogFormatter.logScope(TAG, "tag", msg, "msg").launch(Dispatchers.IO) {
                    LogRecord.write("ERROR", TAG, msg)
                }
                val code = ExceptionUtils.getErrorCode(t)
                // Error code 404 means the day's file does not exist, which is shown as no data;
                // any other error shows its message.
                when (code) {
                    404 -> {
                        ToastUtils.showRes(R.string.dash_no_data_for_this_day)
                    }

                    else -> {
                        ToastUtils.showText(ExceptionUtils.getErrorMessage(t))
                    }
                }
                withContext(Dispatchers.Main) { AppUtils.dismissLoadingViews() }
            }
        }
    }
}
