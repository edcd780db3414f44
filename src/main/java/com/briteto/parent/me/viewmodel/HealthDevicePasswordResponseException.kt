package com.briteto.parent.me.viewmodel

/**
 * 表示接口返回了异常状态。
 */
class HealthDevicePasswordResponseException(
    val responseCode: Int,
    val responseMessage: String
) : Exception(responseMessage.ifEmpty { responseCode.toString() })
