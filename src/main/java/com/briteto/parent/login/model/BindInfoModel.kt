package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

/**
 * DeviceUserList starts as an empty list until it is assigned.
 */
class BindInfoModel {

  @SerializedName("UserId") var userId = ""//用户ID	string
  @SerializedName("Name") var name = ""//用户名称	string
  @SerializedName("PhoneNumber") var phoneNumber = ""//用户手机号	string
  @SerializedName("DeviceUserList") var deviceUserList: List<BindUserModel> = emptyList()

  /** The selected child's device user id, "" when none is selected. */
  val deviceUserId: String
    get() = deviceUserList.firstOrNull { it.isSelected }?.deviceUserId ?: ""
}
