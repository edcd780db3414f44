/*
 * Holds mutable per-user app settings. Flags default to false, themeSetting to 0 and strings to
 * empty.
 */
package com.briteto.parent.me.model

class UserAppConfigModel {
    var privacyFaceId = false
    var themeSetting = 0
    var languageValue = ""
    var privacyDevicePwd = false
    var flagSecure = false
    var unbindAndSuspendControlUseSecurityPwd = false
    var noCheckOpenParent = false
    var loginCountryCode = ""
}
