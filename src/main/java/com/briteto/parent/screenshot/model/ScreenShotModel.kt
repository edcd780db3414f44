package com.briteto.parent.screenshot.model

import app.control.LoginMgr

class ScreenShotModel(type: ScreenShotType) {

    var type = ScreenShotType.ScreenNone
    /**
     * Fixed once, at construction: the bound user id, a pipe, then the creation time in
     * milliseconds.
     */
    var CommandId = LoginMgr.instance.selectBindUserId2 + "|" + System.currentTimeMillis()
    var audioAudioSource = 0

    var cameraId: Int = 1 // 摄像头id
    var cameraAudioSource = -1 // 摄像时的麦克风id
    var recordAudioSource = -1 // 录屏时麦克风id

    init {
        this.type = type
    }
}
