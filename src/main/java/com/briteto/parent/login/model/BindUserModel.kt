package com.briteto.parent.login.model

class BindUserModel {

  var DeviceId = ""//	DeviceId	string	终端设备ID
  var DeviceUserId = ""//	DeviceUserId	string	终端为家长时，家长用户ID
  var Channel = ""//	Channel	string	渠道标识（A035、B035）
  var Name = ""//	Name	string	真实姓名
  var Avatar = ""//	Avatar	string
  var SN = ""//	SN	string	终端设备序列号
  var IsScreenOff = false
  var IsScreenLock = false
  var IsOnline = false
  var UserName = ""//	UserName	string	登录帐号
  var MAC = ""
  var isSelected = false
  var Model = ""
  var Brand = ""
  var MdmType = ""//	MdmType	string	终端设备管控的类型 (App，Rom)（鸿蒙专用）
  var CardNo = ""//	CardNo	string	虚拟卡卡号
  var PathScreenshot = ""//	PathScreenshot	string	实时快照的FTP的存储路径（实时截图）
  var PathStrategys: List<String> = emptyList()
  var PathStrategysSetting: List<String> = emptyList()
  var PathKeyframeHistory = ""//	PathKeyframeHistory	string	关键帧历史历史记录FTP存储路径
  var PathAppUseHistory = ""//	PathAppUseHistory	string	App使用历史记录FTP存储路径
  var PathBrowseHistory = ""//	PathBrowseHistory	string	浏览历史记录FTP存储路径
  var PathApplyApplication = ""//	PathApplyApplication	string	App申请结果FTP存储路径
  var PathApplyWebsite = ""//	PathApplyWebsite	string	网址申请结果FTP存储路径
  var PathAppPools: List<String> = emptyList()
  var CardNoData = CardNoDataModel()
  fun isIOS() = Brand == "iOS"
  /**
   * The comparison is exact and case-sensitive. Only "ROM" and "APP" match, and any other
   * HarmonyOS MdmType matches neither check.
   */
  fun isHarmonyOSMDM() = Brand == "HarmonyOS" && MdmType == "ROM"
  fun isHarmonyOSAPP() = Brand == "HarmonyOS" && MdmType == "APP"
  /**
   * Any Brand other than "iOS" or "HarmonyOS" counts as Android, including unknown or unset
   * brands.
   */
  fun isAndroid() = Brand != "iOS" && Brand != "HarmonyOS"

  /**
   * Falls back to MAC when SN is empty. Model "X1" with SN "" and MAC "AA" gives "X1/AA", and with
   * SN "S9" it gives "X1/S9".
   */
  fun modelAppendSN(): String {
    return "$Model/${if (SN.isEmpty()) MAC else SN}"
  }
}
