package com.briteto.parent.login.model

import app.control.LoginMgr
import com.drabelia.mkbase.utils.JsonUtils

/**
 * @Description  用户信息
 */
class UserInfoModel {

    var ExpiryTimestamp: Long = 0
    var LocalUpdateTimeMillis: Long = 0
    var IsMaster = false
    var IsSetSeniorPassword = false
    var SeniorExpiryTimestamp: Long = 0
    var Id: String = ""
    var Name: String = ""
    var Avatar: String = ""
    var PhoneNumber: String = ""
    var Mail: String = ""
    var UnionId: String = ""
    var Source: String = ""
    var CreateTime: String = ""
    var ExpiryTime: String = ""
    var SeniorExpiryTime: String = ""
    var MasterDeviceCardNo: String = ""
    var MasterUserId: String = ""
    var MasterName: String = ""
    var MasterPhoneNumber: String = ""
    var ShareGuardUserId: String = ""
    var ShareGuardUserName: String = ""
    var ExtendData: String = ""
    var AgentFlag: String = ""


    fun extendDataModel(): ExtendDataModel {
        // Never returns null: when parsing gives null, an empty ExtendDataModel is returned.
        return JsonUtils.fromJson(ExtendDataModel::class.java, ExtendData)
                ?: return ExtendDataModel()
    }

    /**
     * 0 when not expired; otherwise 3 for an expired activated card,
     * 2 for an expired senior period, 1 for an expired account.
     */
    val isExpiry: Int
        get() {
            // The result depends on the currently selected bound user, so it can change when the
            // selection does.
            val property = LoginMgr.getInstance().selectedBindUser
            // An activated card takes precedence; only its own expiry is checked and this model's
            // timestamps are ignored.
            return if (property != null && property.cardNoData != null && property.getCardNoData().isActivate) {
                if (property.getCardNoData().getExpiryTimestamp() < LoginMgr.getInstance()
                        .apiUnixTime
                ) {
                    3
                } else 0
            } else if (property != null && property.getCardNo() != MasterDeviceCardNo) {
                if (SeniorExpiryTimestamp < LoginMgr.getInstance().apiUnixTime) {
                    2
                } else 0
            } else {
                // The comparison is strict, so a timestamp equal to apiUnixTime still counts as
                // not expired.
                if (ExpiryTimestamp < LoginMgr.getInstance().apiUnixTime) {
                    1
                } else 0
            }
        }


    /**
     * 是否过期
     */
    fun isSeniorExpiry(): Boolean {
        // Unlike isExpiry, this ignores the selected user and card.
        return SeniorExpiryTimestamp < LoginMgr.getInstance().apiUnixTime
    }
}
