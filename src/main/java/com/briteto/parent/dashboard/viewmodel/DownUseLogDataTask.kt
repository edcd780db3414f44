/*
 * Loads a bound device's usage log for the selected day and publishes it to the dashboard on the
 * main thread. It reuses the locally stored copy when the remote data version has not changed. run
 * checks the selected bind user, then the VIP check, then the selected date, and stops after a
 * main-thread step if any check fails. It then refreshes the stored OssDataModel if needed and
 * calls postToList, which parses, sorts and merges local settings records. Any throwable falls
 * back to the last stored text and publishes it with the error.
 */
package com.briteto.parent.dashboard.viewmodel

import android.app.Activity
import android.util.Log
import com.briteto.parent.location.model.FootPrintDateModel
import com.briteto.parent.log.uselog.DeviceUseTable
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.OssDataModel
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import logging.LogRecord
import app.control.AppDbProvider
import app.control.LoginMgr
import app.cloud.OssDataHelper

/**
 * activity is used only for the VIP check; source decides whether a PAGE_VISIBLE refresh stays
 * silent on unchanged or empty results.
 */
internal class DownUseLogDataTask(
    private val activity: Activity,
    private val mgr: DashboardMgr,
    private val source: DashboardMgr.RefreshSource
) {
    suspend fun run() {
        // Declared outside the try so the catch block can parse whatever model was loaded before
        // the failure.
        var result: OssDataModel? = null
        try {
            withContext(Dispatchers.Main) {
                DownUseLogDataLambda1(source, mgr).invoke(this)
            }

            val bindUserModel = LoginMgr.getInstance().getSelectedBindUser()
            if (bindUserModel == null) {
                withContext(Dispatchers.Main) { mgr.setNoChildSelectedError() }
                return
            }

            // When checkVipValid returns true, the membership error is set and nothing is loaded.
            if (LoginMgr.getInstance().checkVipValid(activity, false)) {
                withContext(Dispatchers.Main) { mgr.setMembershipExpiredError() }
                return
            }

            val dateModel = mgr.selectedDataModelLiveData.value
            if (dateModel == null) {
                withContext(Dispatchers.Main) { mgr.setNoDateSelectedError() }
                return
            }

            // The same path is the key for the stored OssDataModel, so each device and day has its
            // own cached copy and version.
            val filePath = "usedata-logs/${bindUserModel.modelAppendSN()}/${dateModel.logTimeString}.json"
            result = AppDbProvider.getMigrationDao().getByPath(filePath)
                ?: OssDataModel(filePath)
            // 如果文件没有更新，则直接返回最新缓存
            val curDataVer = OssDataHelper.getDataVersion(filePath)
            if (curDataVer == result.dataVersion) {
                // A PAGE_VISIBLE refresh with an unchanged version posts nothing at all.
                if (source == DashboardMgr.RefreshSource.PAGE_VISIBLE) return
                val cache = result.dataValue
                return postToList(bindUserModel, dateModel, cache)
            } else {
                // 保存数据和版本号
                val newData = OssDataHelper.getObject(filePath)
                    .replace("\u0000", "")
                // result now holds the new text, so if postToList throws, the catch block parses
                // this same text.
                result.dataValue = newData
                result.dataVersion = curDataVer
                AppDbProvider.getMigrationDao().save(result)
                return postToList(bindUserModel, dateModel, newData)
            }
        } catch (throwable: Throwable) {
            val errorMsg = "downUseLogData Throwable = ${throwable.stackTraceToString()}"
            Log.e("DashboardMgr", errorMsg)
            // The error record is written fire-and-forget on IO, so it does not delay the fallback
            // below.
            MainScope().launch(Dispatchers.IO) {
                LogRecord("ERROR", "DashboardMgr", errorMsg).run()
            }
            if (source == DashboardMgr.RefreshSource.PAGE_VISIBLE) return
            // 错误后，看有没有缓存数据
            var tempList: MutableList<DeviceUseTable> = mutableListOf()
            // If the failure happened before the model was fetched, tempList stays empty and the
            // error is published with an empty list.
            if (result != null && result.dataValue.isNotEmpty()) {
                try {
                    // The stored text is comma-terminated JSON objects, e.g. "{a},{b}," becomes
                    // "[{a},{b}]" after trimming and wrapping.
                    val listJson = result.dataValue.removeSuffix(",")
                    tempList = JsonUtils.fromJsonList(DeviceUseTable::class.java, "[$listJson]")
                    tempList.forEach {
                        it.timeStamp = DateUtils.parseIsoToMillis(it.date)
                    }
                    if (tempList.size > 1) {
                        tempList.sortByDescending { it.timeStamp }
                    }
                } catch (parseError: Throwable) {
                    // Unreadable stored text leaves the list empty so the error is still published.
                    tempList = mutableListOf()
                }
            }
            withContext(Dispatchers.Main) {
                DownUseLogDataLambda13(mgr, Ref.ObjectRef<List<DeviceUseTable>>().apply { element = tempList }, throwable).invoke(this)
            }
        }
    }

    private suspend fun postToList(bindUserModel: BindUserModel, dateModel: FootPrintDateModel, logsJson: String) {
        val tempList: MutableList<DeviceUseTable> =
            JsonUtils.fromJsonList(DeviceUseTable::class.java, "[${logsJson.removeSuffix(",")}]")
        tempList.forEach {
            it.timeStamp = DateUtils.parseIsoToMillis(it.date)
        }

        if (tempList.size > 1) {
            tempList.sortByDescending { it.timeStamp }
        }

        // topTime is 0 when no logs were parsed, so only local records with timeStamp <= 0 get
        // deleted.
        val topTime = tempList.firstOrNull()?.timeStamp ?: 0L

        var settingsList = AppDbProvider.getSettingsDao()
            .queryByDate(bindUserModel.deviceUserId, dateModel.logTimeString).toMutableList()
        if (settingsList.isNotEmpty()) {
            // 删除不晚于最新日志时间的本地记录，其余的排在日志列表前面
            for (item in settingsList) {
                // Example: topTime 1000 and local records at 900 and 1200; 900 is deleted, 1200 is
                // kept and shown before the logs.
                if (item.timeStamp <= topTime) {
                    AppDbProvider.getSettingsDao()
                        .delete(bindUserModel.deviceUserId, item.date, item.value)
                }
            }

            // Re-queried after the deletions, so the list reflects what the DAO still holds.
            settingsList = AppDbProvider.getSettingsDao()
                .queryByDate(bindUserModel.deviceUserId, dateModel.logTimeString).toMutableList()
            if (settingsList.size > 1) {
                settingsList.sortByDescending { it.timeStamp }
            }
            // Inserting at index 0 keeps the newer local records ahead of the descending log
            // entries.
            tempList.addAll(0, settingsList)
        }

        if (tempList.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                DownUseLogDataLambda10(mgr, tempList).invoke(this)
            }
        } else {
            // An empty result sets the no-data error only for sources other than PAGE_VISIBLE.
            if (source == DashboardMgr.RefreshSource.PAGE_VISIBLE) return
            withContext(Dispatchers.Main) { mgr.setNoDataForDayError() }
            return
        }

        "downUseLogData success tempList.size = ${tempList.size}".also {
            // The success record is written only after a non-empty list was posted.
            MainScope().launch(Dispatchers.IO) {
                LogRecord("INFO", "DashboardMgr", it).run()
            }
        }
    }
}
