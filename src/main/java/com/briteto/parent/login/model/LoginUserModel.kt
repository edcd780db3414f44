package com.briteto.parent.login.model

class LoginUserModel {
    var isLogin = false //是否登录
    var NewUser = false
    var Token = ""
    var UserId = ""
    var OAID = ""
    /**
     * The login flag alone is not enough; UserId and Token must also be non-empty.
     */
    fun isLoginUser(): Boolean {
        return isLogin && UserId.isNotEmpty() && Token.isNotEmpty()
    }
}
