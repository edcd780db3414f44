package home

import app.ui.binding.HomeFragmentBinding

// The home tab reads its views under the names below; each is the view HomeFragmentBinding binds
// from fragment_home (its field name in the getter). Where a name and the view's id disagree, the
// listener case the home tab sets on the name decides which view it is (the lock case on the lock
// frame, the chat on the floating service button, the device list on llDeviceLists ...).

internal val HomeFragmentBinding.bannerTip
    get() = bannerControlTip

internal val HomeFragmentBinding.clAppApproval: android.widget.FrameLayout
    get() = appApprovalView

internal val HomeFragmentBinding.clAppManage: android.widget.FrameLayout
    get() = appKeepView

internal val HomeFragmentBinding.clAppUseLimit: android.widget.LinearLayout
    get() = appUseLimitView

internal val HomeFragmentBinding.clAudiorecord: android.widget.FrameLayout
    get() = audiorecordView

internal val HomeFragmentBinding.clAudiorecordHistory: android.widget.FrameLayout
    get() = audiorecordIosView

internal val HomeFragmentBinding.clBanner: android.widget.FrameLayout
    get() = bannerView

internal val HomeFragmentBinding.clCamera: android.widget.FrameLayout
    get() = cameraView

internal val HomeFragmentBinding.clCameraHistory: android.widget.FrameLayout
    get() = cameraIosView

internal val HomeFragmentBinding.clChildManagement: android.widget.LinearLayout
    get() = childManagementView

internal val HomeFragmentBinding.clClassLimit: android.widget.FrameLayout
    get() = classLimitView

internal val HomeFragmentBinding.clControlTip: android.widget.FrameLayout
    get() = controlTipView

internal val HomeFragmentBinding.clFloatEntry: android.view.View
    get() = btnContactService

internal val HomeFragmentBinding.clFocusApp: android.widget.FrameLayout
    get() = yingyongxianzhiView

internal val HomeFragmentBinding.clFreezeApp: android.widget.FrameLayout
    get() = freezeAppView

internal val HomeFragmentBinding.clFunctionVideos: android.widget.FrameLayout
    get() = functionVideosView

internal val HomeFragmentBinding.clGaojiSetting: android.widget.FrameLayout
    get() = gaojiSettingView

internal val HomeFragmentBinding.clHarmonyOsSettingTip: androidx.constraintlayout.widget.ConstraintLayout
    get() = harmonyOsSettingTipView

internal val HomeFragmentBinding.clHuyan: android.widget.FrameLayout
    get() = huyanView

internal val HomeFragmentBinding.clLocation: android.widget.FrameLayout
    get() = jiatingchengyuanView

internal val HomeFragmentBinding.clMessage: android.widget.FrameLayout
    get() = linshiKeyongView

internal val HomeFragmentBinding.clModelChange: android.widget.LinearLayout
    get() = modelChangeView

internal val HomeFragmentBinding.clMoreFunction: android.widget.LinearLayout
    get() = moreFunctionView

internal val HomeFragmentBinding.clPhone: android.widget.FrameLayout
    get() = phoneView

internal val HomeFragmentBinding.clPlugManager: android.widget.FrameLayout
    get() = plugManagerView

internal val HomeFragmentBinding.clPlugQQ: android.widget.FrameLayout
    get() = plugQqView

internal val HomeFragmentBinding.clPlugWeiXin: android.widget.FrameLayout
    get() = plugWeixinView

internal val HomeFragmentBinding.clRecentApps: android.widget.FrameLayout
    get() = qiehuanmoshiView

internal val HomeFragmentBinding.clRecordAudio: android.widget.FrameLayout
    get() = recordAudioView

internal val HomeFragmentBinding.clRecordCamera: android.widget.FrameLayout
    get() = recordCameraView

internal val HomeFragmentBinding.clRecordScreen: android.widget.FrameLayout
    get() = recordScreenView

internal val HomeFragmentBinding.clScreenTime: android.widget.FrameLayout
    get() = shijianguihuaView

internal val HomeFragmentBinding.clTongping: android.widget.FrameLayout
    get() = tongpingView

internal val HomeFragmentBinding.clUnCompletedeviceList: androidx.constraintlayout.widget.ConstraintLayout
    get() = unCompletedDeviceListView

internal val HomeFragmentBinding.clUsageLimit: android.widget.FrameLayout
    get() = yijiansuopingView

internal val HomeFragmentBinding.clVipExpirationReminder: androidx.constraintlayout.widget.ConstraintLayout
    get() = vipExpirationReminderView

internal val HomeFragmentBinding.clVipTip: androidx.constraintlayout.widget.ConstraintLayout
    get() = vipExpirationReminderView

internal val HomeFragmentBinding.clWangzhiLanjie: android.widget.FrameLayout
    get() = wangzhiLanjieView

internal val HomeFragmentBinding.clXueqinghuibo: android.widget.FrameLayout
    get() = xueqinghuiboView

internal val HomeFragmentBinding.clYijiansuoping: android.widget.FrameLayout
    get() = xueximoshiAppView

internal val HomeFragmentBinding.clYuanchengJiankong: android.widget.LinearLayout
    get() = yuanchengJiankongView

internal val HomeFragmentBinding.clYuanchengJiankongIos: android.widget.LinearLayout
    get() = yuanchengJiankongIosView

internal val HomeFragmentBinding.clYuanchengxiezhu: android.widget.FrameLayout
    get() = yuanchengXiezhuView

internal val HomeFragmentBinding.composeView: androidx.compose.ui.platform.ComposeView
    get() = incompleteDeviceUnbindDialogHost

internal val HomeFragmentBinding.imgAudiorecordSvipIcon: android.widget.ImageView
    get() = audioRecordSvipIcon

internal val HomeFragmentBinding.imgCameraSvipIcon: android.widget.ImageView
    get() = cameraSvipIcon

internal val HomeFragmentBinding.imgControlStatus: android.widget.ImageView
    get() = controlStateIcon

internal val HomeFragmentBinding.imgDeviceStatus: android.widget.ImageView
    get() = deviceStateIcon

internal val HomeFragmentBinding.imgLastOnline: android.widget.ImageView
    get() = onlineTimeIcon

internal val HomeFragmentBinding.imgNotice: android.widget.ImageView
    get() = deviceStateTipIcon

internal val HomeFragmentBinding.imgPhoneSvipIcon: android.widget.ImageView
    get() = phoneSvipIcon

internal val HomeFragmentBinding.imgRecordAudioSvipIcon: android.widget.ImageView
    get() = recordAudioSvipIcon

internal val HomeFragmentBinding.imgRecordCameraSvipIcon: android.widget.ImageView
    get() = recordCameraSvipIcon

internal val HomeFragmentBinding.imgRecordScreenSvipIcon: android.widget.ImageView
    get() = recordScreenSvipIcon

internal val HomeFragmentBinding.imgService: android.view.View
    get() = checkDeviceStateText

internal val HomeFragmentBinding.imgTodayApp1: android.widget.ImageView
    get() = todayAppIcon1

internal val HomeFragmentBinding.imgTodayApp2: android.widget.ImageView
    get() = todayAppIcon2

internal val HomeFragmentBinding.imgTodayApp3: android.widget.ImageView
    get() = todayAppIcon3

internal val HomeFragmentBinding.imgTodayApp4: android.widget.ImageView
    get() = todayAppIcon4

internal val HomeFragmentBinding.ivAvatar: android.widget.ImageView
    get() = bindUserHead

internal val HomeFragmentBinding.ivLockScreen: android.widget.ImageView
    get() = yijiansuopingIcon

internal val HomeFragmentBinding.llAppUsage: android.widget.LinearLayout
    get() = bindNewDeviceView

internal val HomeFragmentBinding.llScreenTime: android.widget.LinearLayout
    get() = deviceListsView

internal val HomeFragmentBinding.llTodayApps: android.widget.LinearLayout
    get() = todayAppUseView

internal val HomeFragmentBinding.llTodayLog1: android.widget.LinearLayout
    get() = todayLogView1

internal val HomeFragmentBinding.llTodayLog2: android.widget.LinearLayout
    get() = todayLogView2

internal val HomeFragmentBinding.llTodayLog3: android.widget.LinearLayout
    get() = todayLogView3

internal val HomeFragmentBinding.llTodayLog4: android.widget.LinearLayout
    get() = todayLogView4

internal val HomeFragmentBinding.llTodayOverview: android.widget.LinearLayout
    get() = todayOverviewView

internal val HomeFragmentBinding.llUsageDetail: android.widget.LinearLayout
    get() = todayUseLogView

internal val HomeFragmentBinding.tvAddDevice: android.view.View
    get() = bindUserBg

internal val HomeFragmentBinding.tvChildName: com.coorchice.library.SuperTextView
    get() = bindUserText

internal val HomeFragmentBinding.tvCommonProblem: android.view.View
    get() = root.findViewById(com.yiqicheng.parental.R.id.iv_settings)

internal val HomeFragmentBinding.tvContactServiceBadge: android.widget.TextView
    get() = contactServiceBadgeText

internal val HomeFragmentBinding.tvControlStatus: com.coorchice.library.SuperTextView
    get() = controlStateText

internal val HomeFragmentBinding.tvDeviceInfo: com.coorchice.library.SuperTextView
    get() = bindUserInfoText

internal val HomeFragmentBinding.tvDeviceName: com.coorchice.library.SuperTextView
    get() = deviceStateText

internal val HomeFragmentBinding.tvDeviceStatus: com.coorchice.library.SuperTextView
    get() = deviceStateText

internal val HomeFragmentBinding.tvFocusApp: android.widget.TextView
    get() = appKeepText

internal val HomeFragmentBinding.tvLastOnline: com.coorchice.library.SuperTextView
    get() = onlineTimeText

internal val HomeFragmentBinding.tvLockScreen: android.widget.TextView
    get() = yijiansuopingText

internal val HomeFragmentBinding.tvScreenSetting: com.coorchice.library.SuperTextView
    get() = screenSettingText

internal val HomeFragmentBinding.tvTodayAppEmpty: android.widget.TextView
    get() = todayAppEmptyText

internal val HomeFragmentBinding.tvTodayLog1: android.widget.TextView
    get() = todayLogContentText1

internal val HomeFragmentBinding.tvTodayLog2: android.widget.TextView
    get() = todayLogContentText2

internal val HomeFragmentBinding.tvTodayLog3: android.widget.TextView
    get() = todayLogContentText3

internal val HomeFragmentBinding.tvTodayLog4: android.widget.TextView
    get() = todayLogContentText4

internal val HomeFragmentBinding.tvTodayLogEmpty: android.widget.TextView
    get() = todayLogEmptyText

internal val HomeFragmentBinding.tvTodayUseDuration: android.widget.TextView
    get() = todayAppUseDurationText

internal val HomeFragmentBinding.tvUnCompleteDeviceAction: android.widget.TextView
    get() = unCompletedDeviceUnbindView

internal val HomeFragmentBinding.tvUnCompleteDeviceTip: com.coorchice.library.SuperTextView
    get() = unCompletedDeviceListText

internal val HomeFragmentBinding.tvVipReminderContent: com.coorchice.library.SuperTextView
    get() = vipTipMessageText

internal val HomeFragmentBinding.tvVipReminderTitle: com.coorchice.library.SuperTextView
    get() = vipRemainderText

internal val HomeFragmentBinding.ivControlStatus: android.widget.ImageView
    get() = controlStateIcon

internal val HomeFragmentBinding.ivDeviceStatus: android.widget.ImageView
    get() = deviceStateIcon

internal val HomeFragmentBinding.ivLastOnline: android.widget.ImageView
    get() = onlineTimeIcon
