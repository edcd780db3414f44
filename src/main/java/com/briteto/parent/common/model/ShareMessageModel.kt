package com.briteto.parent.common.model

class ShareMessageModel {
    //0 聊天界面 1 朋友圈 2 收藏夹
    var scene = 0
    //0 分享网址 1 分享小程序
    var type = 0
    var title = ""
    var description = ""
    var thumbData = ""
    /**
     * Never null; each message starts with its own fresh ShareMediaObject.
     */
    var mediaObject = ShareMediaObject()
}
