/*
 * Publishes itemList only while the selected bound user still equals requestUserId, so results for
 * a previously selected user are dropped.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.dashboard.model.AppUseItemModel
import app.control.LoginMgr

class DownTodayAppUseOverviewBlock2(
    private val requestUserId: String,
    private val mgr: DashboardMgr,
    private val itemList: List<AppUseItemModel>,
) {
    suspend fun run() {
        if (LoginMgr.instance.getSelectBindUserId2() == requestUserId) {
            mgr.todayAppUseItemListLiveData.value = itemList
        }
    }
}
