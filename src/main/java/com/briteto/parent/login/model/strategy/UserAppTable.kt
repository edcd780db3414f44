package com.briteto.parent.login.model.strategy

/**
 * Plain holder; every field defaults to zero or an empty string.
 */
class UserAppTable {
      var VersionCode : Long = 0   //APP 版本号
      var UserId = ""  //用户id
      var Mode = ""    // APP模式
      var ApplicationId = "" //APP虚拟id
      var PackageName = ""     // 包名
      var LastInstallTime = ""
}
