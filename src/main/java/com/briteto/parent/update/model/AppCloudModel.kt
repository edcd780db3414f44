/*
 * Describes one cloud release record: version name and code, update type, package, OS, flavor,
 * message, a general download URL, and a URL plus version code for each app store. The capitalized
 * fields hold the data. isMustUpdate derives the forced-update flag from UpdateType. The lowercase
 * read-only getters return the same values under the names callers use.
 */
package com.briteto.parent.update.model

import androidx.annotation.Keep

@Keep
class AppCloudModel {
    val Version: String = ""    // 云端版本号

    var VersionCode: Long = 0     // 云端版本号码

    var UpdateType:Int = 0  // 更新类型（0=非强制更新、1=强制更新）

    var PackageName: String = ""    // 包名

    var OS: String = ""    // 操作系统

    //渠道包的flavor
    var Flavor: String = ""

    //升级信息
    var UpdateMessage: String = ""

    //是否默认弹出框
    var IsPopupBox: Boolean = true

    //downloadUrl 升级数据
    var DownloadUrl: String = ""
    /**
     * Each store has a URL here and a matching version code below. All start empty or 0.
     */
    var AppleStoreUrl: String = ""
    var GooglePlayUrl: String = ""
    var HuaweiUrl: String = ""
    var HonorUrl: String = ""
    var XiaomiUrl: String = ""
    var OppoUrl: String = ""
    var VivoUrl: String = ""
    var AppleStoreVersion: Long = 0     // AppleStore版本号码
    var GooglePlayVersion: Long = 0     // GooglePlay版本号码
    var HuaweiVersion: Long = 0     // HuaweiStore版本号码
    var HonorVersion: Long = 0     // HonorStore版本号码
    var XiaomiVersion: Long = 0     // XiaomiStore版本号码
    var OppoVersion: Long = 0     // OppoStore版本号码
    var VivoVersion: Long = 0     // VivoStore版本号码

    /**
     * Only UpdateType 1 means a forced update. 0 and any other value count as optional.
     */
    val isMustUpdate: Boolean
        get() = UpdateType == 1

    // Read-only views under the names the update code uses; they have no backing fields, so the
    // JSON mapping stays on the fields above.
    val versionCode: Long @JvmName("versionCodeValue") get() = VersionCode
    /**
     * Each getter reads its field every time it is called, so it reflects whatever the parser set,
     * including the defaults when nothing was set.
     */
    val version: String @JvmName("versionValue") get() = Version
    val packageName: String @JvmName("packageNameValue") get() = PackageName
    val updateMessage: String @JvmName("updateMessageValue") get() = UpdateMessage
    val downloadUrl: String @JvmName("downloadUrlValue") get() = DownloadUrl
    val googlePlayUrl: String @JvmName("googlePlayUrlValue") get() = GooglePlayUrl
    val huaweiUrl: String @JvmName("huaweiUrlValue") get() = HuaweiUrl
    val honorUrl: String @JvmName("honorUrlValue") get() = HonorUrl
    val xiaomiUrl: String @JvmName("xiaomiUrlValue") get() = XiaomiUrl
    val oppoUrl: String @JvmName("oppoUrlValue") get() = OppoUrl
    val vivoUrl: String @JvmName("vivoUrlValue") get() = VivoUrl
    val googlePlayVersion: Long @JvmName("googlePlayVersionValue") get() = GooglePlayVersion
    val huaweiVersion: Long @JvmName("huaweiVersionValue") get() = HuaweiVersion
    val honorVersion: Long @JvmName("honorVersionValue") get() = HonorVersion
    val xiaomiVersion: Long @JvmName("xiaomiVersionValue") get() = XiaomiVersion
    val oppoVersion: Long @JvmName("oppoVersionValue") get() = OppoVersion
    val vivoVersion: Long @JvmName("vivoVersionValue") get() = VivoVersion
}
