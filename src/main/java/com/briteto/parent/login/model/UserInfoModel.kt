/*
 * Gson model of the account data the server returns, plus local expiry checks. isExpiry and
 * isSeniorExpiry compare stored Unix timestamps with LoginMgr's apiUnixTime. isExpiry also uses
 * the currently selected bound user to decide which timestamp applies. ExtendData holds nested
 * JSON that extendDataModel reads.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

import app.control.LoginMgr
import com.drabelia.mkbase.utils.JsonUtils

/**
 * @Description  用户信息
 */
class UserInfoModel {

    @SerializedName("ExpiryTimestamp") var expiryTimestamp: Long = 0
    var localUpdateTimeMillis: Long = 0
    @SerializedName("IsMaster") var isMaster = false
    @SerializedName("IsSetSeniorPassword") var isSetSeniorPassword = false
    @SerializedName("SeniorExpiryTimestamp") var seniorExpiryTimestamp: Long = 0
    @SerializedName("Id") var id: String = ""
    @SerializedName("Name") var name: String = ""
    @SerializedName("Avatar") var avatar: String = ""
    @SerializedName("PhoneNumber") var phoneNumber: String = ""
    @SerializedName("Mail") var mail: String = ""
    @SerializedName("UnionId") var unionId: String = ""
    @SerializedName("Source") var source: String = ""
    @SerializedName("CreateTime") var createTime: String = ""
    @SerializedName("ExpiryTime") var expiryTime: String = ""
    var SeniorExpiryTime: String = ""
    @SerializedName("MasterDeviceCardNo") var masterDeviceCardNo: String = ""
    @SerializedName("MasterUserId") var masterUserId: String = ""
    var MasterName: String = ""
    var MasterPhoneNumber: String = ""
    var ShareGuardUserId: String = ""
    var ShareGuardUserName: String = ""
    var ExtendData: String = ""
    var AgentFlag: String = ""


    fun extendDataModel(): ExtendDataModel {
        // Falls back to a default ExtendDataModel when parsing yields null, so callers never get
        // null.
        return JsonUtils.fromJson(ExtendDataModel::class.java, ExtendData)
                ?: return ExtendDataModel()
    }

    /**
     * 0 when not expired; otherwise 3 for an expired activated card,
     * 2 for an expired senior period, 1 for an expired account.
     */
    val isExpiry: Int
        get() {
            val property = LoginMgr.getInstance().selectedBindUser
            // Example with apiUnixTime 200: an activated card with expiryTimestamp 100 gives 3,
            // whatever the account's own timestamps are. If the selected user has no activated
            // card and its cardNo differs from masterDeviceCardNo, seniorExpiryTimestamp decides
            // the result, giving 2 if it is older. In every other case, including when no user is
            // selected, expiryTimestamp decides it. A timestamp equal to apiUnixTime counts as not
            // expired.
            return if (property != null && property.cardNoData != null && property.cardNoData.isActivate()) {
                if (property.cardNoData.expiryTimestamp < LoginMgr.getInstance()
                        .apiUnixTime
                ) {
                    3
                } else 0
            } else if (property != null && property.cardNo != masterDeviceCardNo) {
                if (seniorExpiryTimestamp < LoginMgr.getInstance().apiUnixTime) {
                    2
                } else 0
            } else {
                if (expiryTimestamp < LoginMgr.getInstance().apiUnixTime) {
                    1
                } else 0
            }
        }


    /**
     * 是否过期
     */
    fun isSeniorExpiry(): Boolean {
        // Unlike isExpiry, this ignores the selected bound user and checks only the senior
        // timestamp.
        return seniorExpiryTimestamp < LoginMgr.getInstance().apiUnixTime
    }
}
