package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.NotificationInfoTable
import com.briteto.parent.data.model.PayDataModel
import com.briteto.parent.log.uselog.DeviceUseTable
import com.briteto.parent.login.manager.AppDb

/**
 * The local tables the dashboard reads for the selected child: notifications, payment records of
 * the selected day and device-use log rows. Each call goes to the matching DAO of [AppDb].
 */
internal class DashboardDataDao(private val db: AppDb) {
    fun getNotificationInfos(userId: String): List<NotificationInfoTable> =
        db.getNotificationInfoDao().getNotificationInfos(userId)

    /** Payment records of the selected day (today when none is selected). */
    fun getPaymentReceivableRecords(userId: String): List<PayDataModel> {
        val mgr = DashboardMgr.instance
        val day = mgr.selectedDataModelLiveData.value?.logTimeString ?: mgr.todayLogTimeString()
        return db.getPayDataDao().queryByUserAndDay(userId, day)
    }

    @Suppress("UNCHECKED_CAST")
    fun queryDeviceUse(userId: String, timeDay: String): List<DeviceUseTable> =
        db.getDeviceUseDao().queryDeviceUse(userId, timeDay) as List<DeviceUseTable>

    fun deleteDeviceUse(userId: String, date: String, value: String) {
        db.getDeviceUseDao().deleteDeviceUse(userId, date, value)
    }
}

internal fun AppDb.settingsDao(): DashboardDataDao = DashboardDataDao(this)
