/*
 * Login session record, where isLoginUser is true only when the isLogin flag is set and both
 * userId and token are non-empty.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class LoginUserModel {
    var isLogin = false //是否登录
    var NewUser = false
    @SerializedName("Token") var token = ""
    @SerializedName("UserId") var userId = ""
    var OAID = ""
    fun isLoginUser(): Boolean {
        return isLogin && userId.isNotEmpty() && token.isNotEmpty()
    }
}
