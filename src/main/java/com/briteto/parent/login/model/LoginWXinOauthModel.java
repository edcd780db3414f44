/*
 * Carries four string values: open id, union id, user info JSON and phone number. In the shown
 * code, only the no-argument constructor assigns these final fields, setting each to an empty
 * string, and the getters return them unchanged.
 */
package com.briteto.parent.login.model;

public final class LoginWXinOauthModel {
    public static final int $stable = 0;

    private final String OpenId;

    private final String PhoneNumber;

    private final String UnionId;

    private final String UserInfoJson;

    public LoginWXinOauthModel() {
        this.OpenId = "";
        this.UnionId = "";
        this.UserInfoJson = "";
        this.PhoneNumber = "";
    }

    public final String getOpenId() {
        return this.OpenId;
    }

    public final String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public final String getUnionId() {
        return this.UnionId;
    }

    public final String getUserInfoJson() {
        return this.UserInfoJson;
    }
}
