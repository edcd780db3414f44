package com.briteto.parent.login.model

/**
 * Latitude and Longitude stay 0.0 when the response omits them.
 */
class AppLocationTableResponse {

  var DeviceId = ""//	设备ID	string
  var Id = ""//	主键ID	string
  var UpdateTime = ""//	更新时间	string
  var Latitude = 0.0//	纬度	number
  var Longitude = 0.0//	经度	number
}
