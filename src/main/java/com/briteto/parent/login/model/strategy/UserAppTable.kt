/*
 * Gson model for one app of a user, identified by package name and application id.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

class UserAppTable {
      @SerializedName("VersionCode") var versionCode : Long = 0   //APP 版本号
      @SerializedName("UserId") var userId = ""  //用户id
      @SerializedName("Mode") var mode = ""    // APP模式
      @SerializedName("ApplicationId") var applicationId = "" //APP虚拟id
      @SerializedName("PackageName") var packageName = ""     // 包名
      var LastInstallTime = ""
}
