package com.briteto.parent.command.model

import androidx.annotation.Keep

@Keep
class IndexTable {
	@JvmField
	var DeviceId: String = ""
	@JvmField
	var UserId: String = ""
	var Name: String = ""
	/**
	 * Avatar is the only nullable text field here, though it starts empty.
	 */
	var Avatar: String? = ""

	var UserName: String = ""

	var RelationshipIds: List<String> = ArrayList()

	@JvmField
	var UserToken: String = ""

	var Region: String = ""
	var Endpoint: String = ""
	var Bucket: String = ""
	var SecurityToken: String = ""
	var AccessKeyId: String = ""
	var AccessKeySecret: String = ""

	@JvmField
	var Option: ChannelOption? = null
	var Modes: MutableList<StrategyMode> = ArrayList()

	@JvmField
	var PathDeviceLog: String = ""
	@JvmField
	var PathDeviceInfo: String = ""
	@JvmField
	var PathUserApp: String = ""
	@JvmField
	var PathStrategys: List<String> = ArrayList()
	var PathStrategysSetting: List<String> = ArrayList()
	@JvmField
	var PathAppPools: List<String> = ArrayList()
	@JvmField
	var PathDeviceUserInfo: String = ""
	@JvmField
	var PathApplyApplication: String = ""
	@JvmField
	var PathApplyWebsite: String = ""
	var HubGroups: Array<String> = arrayOf()
	var PathAppUseHistory: String = ""
	var PathLocationHistory: String = ""
	var PathKeyframeHistory: String = ""
	@JvmField
	var PathDeviceStatus: String = ""
	var PathScreenshot: String = ""
	var PathPositionHistory: String = ""
	var PathBrowseHistory: String = ""
	var PathHeartHistory: String = ""
	var PathInstallHistory: String = ""
	var PathApprovedWebsite: String = ""
	var PathFilesHistory: String = ""
	var PathFilesUploadHistory: String = ""
	var PathUseLog: String = ""

	var CardNo: String = ""
	var Channel: String = ""							//渠道
	var TimeMillis: Long = 0L
	var inDeviceIndex: Boolean = false // 是否在服务器用户设备列表里面
}
