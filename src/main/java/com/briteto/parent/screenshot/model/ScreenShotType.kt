package com.briteto.parent.screenshot.model

import com.yiqicheng.parental.R

import utils.ResourceUtils

/**
 * 讲截屏，录屏的类型
 */
enum class ScreenShotType(val value: Int) {
    /**
     * The fallback kind returned by valueOf(Int) for any unknown code.
     */
    ScreenNone(-1),
    // 截屏
    ScreenShot(0),
    // 截屏 结束
    ScreenShotEnd(1),
    // 截屏结束，没有对应的操作命令
    ScreenShotEndNoCommand(12),
    /** 请求关键帧*/
    Keyframe(2),
    // 高级录屏
    ScreenRecord(3),
    // 结束高级录屏
    ScreenRecordEnd(4),
    // 结束高级录屏，没有对应的操作命令
    ScreenRecordEndNoCommand(5),

    // 高级摄像
    CameraRecord(6),
    // 结束摄像
    CameraRecordEnd(7),
    CameraRecordEndNoCommand(8),

    // 音频录制
    AudioRecord(9),
    AudioRecordEnd(10),
    AudioRecordEndNoCommand(11);

    /**
     * Only the three start kinds and their matching End kinds have a command; every other kind,
     * including the NoCommand ends, yields an empty string.
     */
    fun command() = when (this) {
        ScreenRecord -> "TakeScreenRecord"
        CameraRecord -> "TakeCameraRecord"
        AudioRecord -> "TakeAudioRecord"
        ScreenRecordEnd -> "EndScreenRecord"
        CameraRecordEnd -> "EndCameraRecord"
        AudioRecordEnd -> "EndAudioRecord"
        else -> ""
    }

    /**
     * Start and End of one kind return the same ScreenLimitModel property name.
     */
    fun secondsType() = when (this) {
        ScreenRecord, ScreenRecordEnd -> "SeniorScreenSeconds"
        CameraRecord, CameraRecordEnd -> "ContinuousVideoSeconds"
        AudioRecord, AudioRecordEnd -> "ContinuousAudioSeconds"
        else -> ""
    }

    /**
     * Only start kinds have a title; the rest give an empty string.
     */
    fun title() = when (this) {
        ScreenRecord -> ResourceUtils.getString(R.string.rtc_advanced_screen_sharing)
        CameraRecord -> ResourceUtils.getString(R.string.rtc_continuous_recording)
        AudioRecord -> ResourceUtils.getString(R.string.rtc_continuous_audio_recording)
        else -> ""
    }



    companion object {

        /**
         * Matches by code, not by declaration order (ScreenShotEndNoCommand is 12), and never
         * throws.
         */
        fun valueOf(value: Int): ScreenShotType {
            return entries.firstOrNull { it.value == value } ?: ScreenNone
        }
    }
}
