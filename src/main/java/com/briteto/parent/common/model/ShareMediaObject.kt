package com.briteto.parent.common.model

/**
 * Media payload for ShareMessageModel; every string field starts empty, never null.
 */
class ShareMediaObject {
    var webpageUrl = ""

    //0 正式版  1 开发版   2 体验版
    var miniprogramType = 0

    //微信原始ID
    var userName = ""

    //小程序页面路径
    var path = ""

    //图片base64数据
    var imageData = ""
}
