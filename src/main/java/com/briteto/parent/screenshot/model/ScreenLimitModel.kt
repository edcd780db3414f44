package com.briteto.parent.screenshot.model

/**
 * ScreenShotType.secondsType() returns three of these property names as plain strings, so renaming
 * those properties breaks that match.
 */
class ScreenLimitModel {

  var CurrentDate = ""

  // 普通视频的时长
  var ContinuousVideoSeconds = 0
  // 远程摄像限制时长
  var ContinuousVideoLimit = 0

  // 普通音频时长
  var ContinuousAudioSeconds = 0
  // 远程音频限制时长
  var ContinuousAudioLimit = 0

  // 屏幕截屏录像一次时长
  var SeniorScreenSeconds = 0
  var ScreenSeconds = 0
  // 屏幕截屏录像限制次数
  var SeniorScreenLimit = 0
  // 屏幕截屏录像限制次数
  var ScreenLimit = 0
  var CameraAudioLimit = 0
  // 屏幕截屏录制的次数提醒
 var ScreenConfirmCount = 0
  // 启用远程麦克风直播
var RemoteAudioRecord: String = ""
  // 启用远程摄像头直播
var RemoteCameraRecord: String = ""
}
