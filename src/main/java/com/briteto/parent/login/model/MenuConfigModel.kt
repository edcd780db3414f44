package com.briteto.parent.login.model

class MenuConfigModel
{
    //Mode
    var Mode: String = ""
    //第三方渠道识别器
    var Channel: String = ""
    //Banner
    val Banners = Banners()
}
