/*
 * On a failed use-log load, still processes and displays whatever list is held, then sets the
 * error triple to true with a code and message taken from ExceptionUtils.
 */
package com.briteto.parent.dashboard.viewmodel

import com.briteto.parent.log.uselog.DeviceUseTable
import errors.ExceptionUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** 使用日志加载出错时仍展示已取得的列表，并发布错误码与错误信息 */
class DownUseLogDataLambda13(private val mgr: DashboardMgr,
                             private val tempList: Ref.ObjectRef<List<DeviceUseTable>>,
                             private val th: Throwable) :suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // tempList is a Ref, so its element is read when invoke runs, not when this object is
        // built.
        mgr.useLogListLiveData.value = mgr.handlerUseLogDataList(tempList.element)
        mgr.useLogErrorLiveData.value = Triple(true, ExceptionUtils.errorCode(th),
            ExceptionUtils.errorMessage(th))
    }
}
