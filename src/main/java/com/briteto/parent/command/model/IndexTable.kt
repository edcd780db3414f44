/*
 * Gson-mapped record of one device and user binding, holding identity and token, storage
 * credentials (region, endpoint, bucket, keys), channel options, strategy modes and many server
 * path strings. Fields with @SerializedName read the given key, and the rest read their own
 * property names, so renaming those properties changes the JSON they match. Every field but avatar
 * and option has a non-null default, and since the class has a no-argument constructor, a missing
 * key leaves that default in place.
 */
package com.briteto.parent.command.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Keeps the class and its members from being stripped or renamed by code shrinking, which the
 * name-based JSON mapping relies on.
 */
@Keep
class IndexTable {
	@JvmField
	@SerializedName("DeviceId") var deviceId: String = ""
	@JvmField
	@SerializedName("UserId") var userId: String = ""
	@SerializedName("Name") var name: String = ""
	/**
	 * Nullable, unlike the other strings, so callers must handle an absent avatar.
	 */
	@SerializedName("Avatar") var avatar: String? = ""

	@SerializedName("UserName") var userName: String = ""

	var RelationshipIds: List<String> = ArrayList()

	@JvmField
	var UserToken: String = ""

	var Region: String = ""
	@SerializedName("Endpoint") var endpoint: String = ""
	var Bucket: String = ""
	@SerializedName("SecurityToken") var securityToken: String = ""
	@SerializedName("AccessKeyId") var accessKeyId: String = ""
	var AccessKeySecret: String = ""

	/**
	 * Stays null until the payload carries an Option object.
	 */
	@JvmField
	@SerializedName("Option") var option: ChannelOption? = null
	/**
	 * Mutable, so the parsed list can be edited in place.
	 */
	@SerializedName("Modes") var modes: MutableList<StrategyMode> = ArrayList()

	@JvmField
	var PathDeviceLog: String = ""
	@JvmField
	var PathDeviceInfo: String = ""
	@JvmField
	var PathUserApp: String = ""
	@JvmField
	@SerializedName("PathStrategys") var pathStrategys: List<String> = ArrayList()
	@SerializedName("PathStrategysSetting") var pathStrategysSetting: List<String> = ArrayList()
	@JvmField
	@SerializedName("PathAppPools") var pathAppPools: List<String> = ArrayList()
	@JvmField
	var PathDeviceUserInfo: String = ""
	@JvmField
	@SerializedName("PathApplyApplication") var pathApplyApplication: String = ""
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

	@SerializedName("CardNo") var cardNo: String = ""
	@SerializedName("Channel") var channel: String = ""							//渠道
	/**
	 * Zero when the payload omits it.
	 */
	@SerializedName("TimeMillis") var timeMillis: Long = 0L
	/**
	 * Read under the lowercase key "inDeviceIndex" and false unless the payload sets it.
	 */
	var inDeviceIndex: Boolean = false // 是否在服务器用户设备列表里面
}
