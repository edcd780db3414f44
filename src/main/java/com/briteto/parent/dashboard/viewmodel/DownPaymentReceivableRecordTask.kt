/*
 * Loads one day's payment records for the selected bound user and reports the outcome to mgr
 * through the downPayment* calls, each made on the main thread. The JSON payload comes from a
 * local cache row when its stored version matches the cloud version, and is otherwise downloaded
 * and cached. Newer local records are merged in front of the cloud ones. On any failure it falls
 * back to the cached payload.
 */
package com.briteto.parent.dashboard.viewmodel

import android.app.Activity
import app.cloud.OssDataHelper
import com.briteto.parent.data.model.PayDataModel
import com.briteto.parent.login.model.OssDataModel
import com.drabelia.mkbase.utils.JsonUtils
import app.control.AppDbProvider
import app.control.LoginMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.TypeUtils
import logging.logE
import logging.logI
import kotlin.jvm.internal.Ref

class DownPaymentReceivableRecordTask(
    private val activity: Activity,
    private val mgr: DashboardMgr,
    private val source: DashboardMgr.RefreshSource,
) {
    private companion object {
        /**
         * A record is kept only with a non-empty transactionType and a non-negative amount, so an
         * amount of -1.0 is dropped while 0.0 passes.
         */
        fun isValidPayData(payData: PayDataModel): Boolean {
            return payData.transactionType.isNotEmpty() && payData.amount >= .0f
        }
    }

    suspend fun run() {
        var ossDataModel: OssDataModel? = null
        try {
            // Runs downPaymentRefreshing on the main thread before any other work, as every later
            // result is also handed to mgr on Main.
            withContext(Dispatchers.Main) {
                downPaymentRefreshing(mgr, source)
            }
            ossDataModel = null

            val loginMgr = LoginMgr.instance
            val selectedBindUser = loginMgr.getSelectedBindUser()
            if (selectedBindUser == null) {
                withContext(Dispatchers.Main) {
                    downPaymentNoChildSelected(mgr)
                }
                return
            }
            // Stops with the expired report whenever checkVipValid returns true.
            if (loginMgr.checkVipValid(activity, false)) {
                withContext(Dispatchers.Main) {
                    downPaymentMembershipExpired(mgr)
                }
                return
            }
            val selectedDataModel = mgr.selectedDataModelLiveData.value
            if (selectedDataModel == null) {
                withContext(Dispatchers.Main) {
                    downPaymentNoDateSelected(mgr)
                }
                return
            }
            val objectName = "paydata/${selectedBindUser.modelAppendSN()}/${selectedDataModel.logTimeString}.json"
            // Falls back to a fresh OssDataModel for objectName when no cached row exists, so the
            // version comparison below still has a model to check.
            ossDataModel = AppDbProvider.getMigrationDao().getByObjectName(objectName) ?: OssDataModel(objectName)
            val ossDataVersion = OssDataHelper.getDataVersion(objectName)
            val useLogData: String
            // A matching version means the cache is current: a PAGE_VISIBLE refresh stops without
            // touching the UI, and other sources reuse the cached text.
            if (ossDataVersion == ossDataModel.dataVersion) {
                if (source == DashboardMgr.RefreshSource.PAGE_VISIBLE) {
                    return
                }
                useLogData = ossDataModel.dataValue
            } else {
                val objectInfo = OssDataHelper.getObject(objectName)
                // NUL characters are stripped before the text is cached, so the stored value and
                // the parsed value are the same.
                useLogData = objectInfo.replace("\u0000", "")
                ossDataModel.dataValue = useLogData
                ossDataModel.dataVersion = ossDataVersion
                AppDbProvider.getMigrationDao().insertOrUpdate(ossDataModel)
            }
            if (useLogData.isEmpty()) {
                if (source == DashboardMgr.RefreshSource.PAGE_VISIBLE) {
                    return
                }
                withContext(Dispatchers.Main) {
                    downPaymentNoDataForDay5(mgr)
                }
                return
            }
            val tempList = JsonUtils.fromJsonList(
                PayDataModel::class.java,
                "[${useLogData.removeSuffix(",")}]"
            )
            if (tempList.size > 1) {
                tempList.sortByDescending {
                    it.timeMillis
                }
            }
            val maxTimeInfo = tempList.firstOrNull()
            // With no cloud records this is 0, so only local records with timeMillis <= 0 are
            // deleted below.
            val maxTimeMills = maxTimeInfo?.timeMillis ?: 0L
            // 删除时间不晚于云端最新记录的本地记录，其余按时间倒序插到列表前面
            AppDbProvider.getTokenDao()
                .getPayList(selectedBindUser.deviceUserId, selectedDataModel.logTimeString)
                .toMutableList()
                .run {
                    if (isNotEmpty()) {
                        forEach {
                            if (it.timeMillis <= maxTimeMills) {
                                AppDbProvider.getTokenDao().deleteByTimeMillis(it.timeMillis, selectedBindUser.deviceUserId)
                            }
                        }
                        // Re-reads after the deletions, so only records later than maxTimeMills
                        // remain. Putting them first keeps the whole list newest first.
                        AppDbProvider.getTokenDao()
                            .getPayList(selectedBindUser.deviceUserId, selectedDataModel.logTimeString)
                            .toMutableList()
                            .run {
                                if (size > 1) {
                                    sortByDescending {
                                        it.timeMillis
                                    }
                                }
                                tempList.addAll(0, this)
                            }
                    }
                }
            // PAGE_VISIBLE refreshes end silently on empty results, as in the other empty and
            // unchanged cases above.
            if (tempList.isEmpty()) {
                if (source == DashboardMgr.RefreshSource.PAGE_VISIBLE) {
                    return
                }
                withContext(Dispatchers.Main) {
                    downPaymentNoDataForDay9(mgr)
                }
                return
            }
            // Filtering runs after the empty check, so downPaymentSetRecords can still receive an
            // empty list.
            tempList.retainAll { isValidPayData(it) }
            withContext(Dispatchers.Main) {
                downPaymentSetRecords(mgr, tempList)
            }
            logI("DashboardMgr", "downUseLogData success tempList.size = ${tempList.size}")
        } catch (e: Throwable) {
            logE("DashboardMgr", "downPaymentReceivableRecordData Throwable = ${TypeUtils.throwableToString(e)}")
            // A PAGE_VISIBLE refresh reports no error, whatever the failure.
            if (source == DashboardMgr.RefreshSource.PAGE_VISIBLE) {
                return
            }
            var finalTempList: List<PayDataModel> = ArrayList()
            if (ossDataModel != null && ossDataModel.dataValue.isNotEmpty()) {
                val useLogData = ossDataModel.dataValue
                val tempList = JsonUtils.fromJsonList(
                    PayDataModel::class.java,
                    "[${useLogData.removeSuffix(",")}]"
                )
                // This is the same list object that is sorted next, so the error report receives
                // it newest first.
                finalTempList = tempList
                if (tempList.size > 1) {
                    tempList.sortByDescending {
                        it.timeMillis
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // The fallback list is wrapped in a Ref.ObjectRef and passed on together with the
                // original throwable.
                downPaymentRecordError(mgr, Ref.ObjectRef<List<PayDataModel>>().apply { element = finalTempList }, e)
            }
        }
    }
}
