/*
 * Gson-mapped menu configuration holding a mode, a channel and a banners value created as
 * Banners().
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class MenuConfigModel
{
    //Mode
    @SerializedName("Mode") var mode: String = ""
    //第三方渠道识别器
    @SerializedName("Channel") var channel: String = ""
    //Banner
    @SerializedName("Banners") val banners = Banners()
}
