package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

/**
 * Latitude and Longitude stay 0.0 when the response omits them.
 */
class AppLocationTableResponse {

  @SerializedName("DeviceId") var deviceId = ""//	设备ID	string
  @SerializedName("Id") var id = ""//	主键ID	string
  var UpdateTime = ""//	更新时间	string
  @SerializedName("Latitude") var latitude = 0.0//	纬度	number
  @SerializedName("Longitude") var longitude = 0.0//	经度	number
}
