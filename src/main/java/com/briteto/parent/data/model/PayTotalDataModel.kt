package com.briteto.parent.data.model

import com.yiqicheng.parental.R
import utils.ResourceUtils

class PayTotalDataModel(
    var type: String,
    var transactionType :String,
    var totalAmount : Float){

    /**
     * Any transactionType other than "Payment" picks the receipt label, so empty or misspelled
     * values read as income. An unknown type gives "--".
     */
    fun typeRemark() : String{
        return when(type){
            "WeiXin"->if(transactionType == "Payment") ResourceUtils.getString(R.string.data_pay_wechat) else ResourceUtils.getString(R.string.data_pay_wechat_rece)
            "YunShanFu"->if(transactionType == "Payment") ResourceUtils.getString(R.string.data_pay_unionpay_pay) else ResourceUtils.getString(R.string.data_pay_unionpay_total_rece)
            "Bank"->if(transactionType == "Payment") ResourceUtils.getString(R.string.data_pay_back_total_pay) else ResourceUtils.getString(R.string.data_pay_back_total_rece)
            "Alipay"->if(transactionType == "Payment") ResourceUtils.getString(R.string.data_pay_total_alipay) else ResourceUtils.getString(R.string.data_pay_alipay_rece)
            "Total"->if(transactionType == "Payment") ResourceUtils.getString(R.string.data_pay_today_total) else ResourceUtils.getString(R.string.data_pay_today_total_rece)
            else->"--"
        }
    }
}
