package com.briteto.parent.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.yiqicheng.parental.R
import utils.ResourceUtils

@Entity(tableName = "paydata")
class PayDataModel {
    @PrimaryKey
    @ColumnInfo (name = "id") var id : String  = ""
    @ColumnInfo (name = "userId")  var userId: String =""
    /**
     * Only "Receipt" is treated as income on screen; anything else is shown as payment.
     */
    @ColumnInfo (name = "transactionType") var      transactionType :String="" //  "Receipt" , "Payment" // 收款,付款
    @ColumnInfo (name = "payType")  var payType: String =""
    @ColumnInfo (name = "function")  var function: String =""
    @ColumnInfo (name = "amount")  var  amount: Float = 0.0f // 交易金额
    @ColumnInfo (name = "payee")  var   payee: String = "" //  收款商户名
    @ColumnInfo (name = "payeeAccount")  var   payeeAccount: String = "" // 收款账户
    @ColumnInfo (name = "status")  var  status: String =""
    @ColumnInfo (name = "remarks")  var remarks: String =""   // 备注
    @ColumnInfo (name = "timeMillis") var timeMillis :Long = 0 // 交易的时间戳
    /**
     * When non-empty, the row shows the tvFromTip hint.
     */
    @ColumnInfo (name = "timeDay") var timeDay :String = ""


    /**
     * Maps the function code to a label; any unlisted code, including empty, shows "--".
     */
    fun functionRe() : String{
        return when(this.function){
            "WeiXinPaymentPersonal"-> ResourceUtils.getString(R.string.data_pay_wechatpay) //微信支付
            "WeiXinTransfer"-> ResourceUtils.getString(R.string.data_pay_wechat_transfer) //微信转账
            "WeiXinRedEnvelope"-> ResourceUtils.getString(R.string.data_pay_wechat_redPacket)
            "AlipayTransfer"-> ResourceUtils.getString(R.string.data_pay_alipay_transfer)
            "AlipayPayment"-> ResourceUtils.getString(R.string.data_pay_alipay_pay) // 支付宝支付
            else-> "--"
        }
    }
}
