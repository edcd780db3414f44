package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class BindUserModel {

  @SerializedName("DeviceId") var deviceId = ""//	DeviceId	string	终端设备ID
  @SerializedName("DeviceUserId") var deviceUserId = ""//	DeviceUserId	string	终端为家长时，家长用户ID
  @SerializedName("Channel") var channel = ""//	Channel	string	渠道标识（A035、B035）
  @SerializedName("Name") var name = ""//	Name	string	真实姓名
  @SerializedName("Avatar") var avatar = ""//	Avatar	string
  @SerializedName("SN") var sn = ""//	SN	string	终端设备序列号
  @SerializedName("IsScreenOff") var isScreenOff = false
  @SerializedName("IsScreenLock") var isScreenLock = false
  @SerializedName("IsOnline") var isOnline = false
  @SerializedName("UserName") var userName = ""//	UserName	string	登录帐号
  @SerializedName("MAC") var mac = ""
  var isSelected = false
  @SerializedName("Model") var model = ""
  @SerializedName("Brand") var brand = ""
  @SerializedName("MdmType") var mdmType = ""//	MdmType	string	终端设备管控的类型 (App，Rom)（鸿蒙专用）
  @SerializedName("CardNo") var cardNo = ""//	CardNo	string	虚拟卡卡号
  @SerializedName("PathScreenshot") var pathScreenshot = ""//	PathScreenshot	string	实时快照的FTP的存储路径（实时截图）
  @SerializedName("PathStrategys") var pathStrategys: List<String> = emptyList()
  @SerializedName("PathStrategysSetting") var pathStrategysSetting: List<String> = emptyList()
  @SerializedName("PathKeyframeHistory") var pathKeyframeHistory = ""//	PathKeyframeHistory	string	关键帧历史历史记录FTP存储路径
  @SerializedName("PathAppUseHistory") var pathAppUseHistory = ""//	PathAppUseHistory	string	App使用历史记录FTP存储路径
  @SerializedName("PathBrowseHistory") var pathBrowseHistory = ""//	PathBrowseHistory	string	浏览历史记录FTP存储路径
  @SerializedName("PathApplyApplication") var pathApplyApplication = ""//	PathApplyApplication	string	App申请结果FTP存储路径
  @SerializedName("PathApplyWebsite") var pathApplyWebsite = ""//	PathApplyWebsite	string	网址申请结果FTP存储路径
  @SerializedName("PathAppPools") var pathAppPools: List<String> = emptyList()
  @SerializedName("CardNoData") var cardNoData = CardNoDataModel()
  val isIOS: Boolean get() = brand == "iOS"
  /**
   * The comparison is exact and case-sensitive. Only "ROM" and "APP" match, and any other
   * HarmonyOS MdmType matches neither check.
   */
  val isHarmonyOSMDM: Boolean get() = brand == "HarmonyOS" && mdmType == "ROM"
  val isHarmonyOSAPP: Boolean get() = brand == "HarmonyOS" && mdmType == "APP"
  /**
   * Any Brand other than "iOS" or "HarmonyOS" counts as Android, including unknown or unset
   * brands.
   */
  val isAndroid: Boolean get() = brand != "iOS" && brand != "HarmonyOS"

  /**
   * Falls back to MAC when SN is empty. Model "X1" with SN "" and MAC "AA" gives "X1/AA", and with
   * SN "S9" it gives "X1/S9".
   */
  fun modelAppendSN(): String {
    return "$model/${if (sn.isEmpty()) mac else sn}"
  }
}
