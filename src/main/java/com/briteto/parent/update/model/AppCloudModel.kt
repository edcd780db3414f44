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
     * Each store URL pairs with the same store's version number below.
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
     * Only 1 forces the update; any other value, even an unknown one, is optional.
     */
    fun isMustUpdate(): Boolean {
        return UpdateType == 1
    }
}
