package com.briteto.parent.login.model

/**
 * DeviceUserList starts as an empty list until it is assigned.
 */
class BindInfoModel {

  var UserId = ""//用户ID	string
  var Name = ""//用户名称	string
  var PhoneNumber = ""//用户手机号	string
  var DeviceUserList: List<BindUserModel> = emptyList()
}
