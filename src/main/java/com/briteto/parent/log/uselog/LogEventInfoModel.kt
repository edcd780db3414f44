/*
 * Event payload: amount, currency defaulting to USD, transaction id, and data.
 */
package com.briteto.parent.log.uselog

import androidx.annotation.Keep

@Keep
class LogEventInfoModel {
    var currencyAmount: Double = 0.0 // 当前事件价格
    var currency: String = "USD" // 当前货币类型
    var transaction_id: String="" // 当前订单号
    var data: String="" // 事件内容值
}
