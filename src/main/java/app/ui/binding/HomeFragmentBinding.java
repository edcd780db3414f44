/*
 * Binds the views of the fragment_home layout to typed, final fields so a screen can reach each
 * one without repeated lookups. A caller either uses inflate, which builds the layout without a
 * parent and hands the tree to bind, or calls bind directly with a root it already holds. bind
 * requests every required id from ViewFinder in one fixed sequence, casts each result to its
 * declared class, and builds the object only when none came back null. Some ids are checked for
 * presence and then dropped. The finished binding exposes its root through getRoot, the method it
 * implements for ViewBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.coorchice.library.SuperTextView;
import com.yiqicheng.parental.R;
import com.youth.banner.Banner;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is public and final and is assigned only in the constructor, so a binding never
 * changes which views it points to. When the object comes from bind, every stored view has passed
 * a non-null check first.
 */
public final class HomeFragmentBinding implements ViewBinding {

    /**
     * The root handed to bind, cast to ConstraintLayout. Unlike the other fields it is not looked
     * up through ViewFinder; it is the tree that every other lookup searches.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up by R.id.banner and cast to com.youth.banner.Banner. It is the first id bind
     * requests, so a layout missing it fails before any other lookup runs.
     */
    @NonNull
    public final Banner banner;

    /**
     * Comes from R.id.banner_control_tip. It is a second Banner, separate from banner, and must
     * also exist for bind to succeed.
     */
    @NonNull
    public final Banner bannerControlTip;

    /**
     * Bound from R.id.btn_contact_service as an ImageView. If that id held a view of another
     * class, the cast in bind would throw ClassCastException.
     */
    @NonNull
    public final ImageView btnContactService;

    /**
     * Bound from R.id.clAppApproval as a FrameLayout. The ImageView imgAppApproval is also
     * required by bind, but no field holds it.
     */
    @NonNull
    public final FrameLayout appApprovalView;

    /**
     * Bound from R.id.clAppKeep. The matching text is kept separately in appKeepText, and
     * imgAppKeep is only checked for presence.
     */
    @NonNull
    public final FrameLayout appKeepView;

    /**
     * A LinearLayout from R.id.cl_app_use_limit. Its title TextView, tv_title_app_use_limit, must
     * exist but is not stored.
     */
    @NonNull
    public final LinearLayout appUseLimitView;

    /**
     * FrameLayout from R.id.cl_audiorecord. The companion img_audiorecord is a required presence
     * check with no field.
     */
    @NonNull
    public final FrameLayout audiorecordView;

    /**
     * FrameLayout from R.id.cl_audiorecord_ios. It is a separate view from audiorecordView, and
     * both must be present.
     */
    @NonNull
    public final FrameLayout audiorecordIosView;

    /**
     * FrameLayout from R.id.cl_banner. It is a different view from the Banner held in banner.
     */
    @NonNull
    public final FrameLayout bannerView;

    /**
     * FrameLayout from R.id.cl_camera, looked up right after the unstored cl_bind_user check
     * passes.
     */
    @NonNull
    public final FrameLayout cameraView;

    /**
     * FrameLayout from R.id.cl_camera_ios. Its image img_camera_ios and its icon
     * imgCameraSvipIcon_ios are checked in bind but not kept.
     */
    @NonNull
    public final FrameLayout cameraIosView;

    /**
     * LinearLayout from R.id.cl_child_management. Because it is cast to LinearLayout, changing
     * that view's class in the layout breaks bind.
     */
    @NonNull
    public final LinearLayout childManagementView;

    /**
     * FrameLayout from R.id.cl_class_limit. The image img_class_limit inside the same layout is
     * verified and then dropped.
     */
    @NonNull
    public final FrameLayout classLimitView;

    /**
     * FrameLayout from R.id.cl_control_tip. It is separate from the bannerControlTip Banner.
     */
    @NonNull
    public final FrameLayout controlTipView;

    /**
     * FrameLayout from R.id.clFreezeApp. The id uses camel case while most neighbours use
     * underscores, so a search by id needs the exact spelling.
     */
    @NonNull
    public final FrameLayout freezeAppView;

    /**
     * FrameLayout from R.id.cl_function_videos. Its image img_function_videos is required by bind
     * as well.
     */
    @NonNull
    public final FrameLayout functionVideosView;

    /**
     * FrameLayout from R.id.cl_gaoji_setting. The name is kept as it stands from the id.
     */
    @NonNull
    public final FrameLayout gaojiSettingView;

    /**
     * ConstraintLayout from R.id.cl_harmony_os_setting_tip. Its icon iv_harmony_os_setting_tip and
     * its text tv_harmony_os_setting_tip are required but unstored.
     */
    @NonNull
    public final ConstraintLayout harmonyOsSettingTipView;

    /**
     * FrameLayout from R.id.cl_huyan. img_huyan is checked alongside it.
     */
    @NonNull
    public final FrameLayout huyanView;

    /**
     * FrameLayout from R.id.cl_jiatingchengyuan. img_jiatingchengyuan is checked alongside it.
     */
    @NonNull
    public final FrameLayout jiatingchengyuanView;

    /**
     * FrameLayout from R.id.cl_linshikeyong. The field splits the word differently from the id, so
     * the id spelling is the one to search for.
     */
    @NonNull
    public final FrameLayout linshiKeyongView;

    /**
     * LinearLayout from R.id.cl_model_change. tv_title_model_change must exist but is not kept.
     */
    @NonNull
    public final LinearLayout modelChangeView;

    /**
     * LinearLayout from R.id.cl_more_function, required like every other field.
     */
    @NonNull
    public final LinearLayout moreFunctionView;

    /**
     * FrameLayout from R.id.cl_phone. img_phone is only checked, while imgPhoneSvipIcon is kept in
     * phoneSvipIcon.
     */
    @NonNull
    public final FrameLayout phoneView;

    /**
     * FrameLayout from R.id.cl_plug_manager. img_plug_manager is a presence-only check.
     */
    @NonNull
    public final FrameLayout plugManagerView;

    /**
     * FrameLayout from R.id.clPlugQQ. The field uses Qq, and the id uses QQ.
     */
    @NonNull
    public final FrameLayout plugQqView;

    /**
     * FrameLayout from R.id.clPlugWeiXin. imgPlugWeiXin is required but not stored.
     */
    @NonNull
    public final FrameLayout plugWeixinView;

    /**
     * FrameLayout from R.id.cl_qiehuanmoshi. img_qiehuanmoshi is a presence-only check.
     */
    @NonNull
    public final FrameLayout qiehuanmoshiView;

    /**
     * FrameLayout from R.id.clRecordAudio. It is distinct from audiorecordView (cl_audiorecord),
     * and both are required.
     */
    @NonNull
    public final FrameLayout recordAudioView;

    /**
     * FrameLayout from R.id.clRecordCamera. It is distinct from cameraView (cl_camera).
     */
    @NonNull
    public final FrameLayout recordCameraView;

    /**
     * FrameLayout from R.id.clRecordScreen. Its SVIP icon is held in recordScreenSvipIcon.
     */
    @NonNull
    public final FrameLayout recordScreenView;

    /**
     * FrameLayout from R.id.cl_shijianguihua. img_shijianguihua is checked but not kept.
     */
    @NonNull
    public final FrameLayout shijianguihuaView;

    /**
     * FrameLayout from R.id.cl_tongping. img_tongping is checked but not kept.
     */
    @NonNull
    public final FrameLayout tongpingView;

    /**
     * ConstraintLayout from R.id.cl_unCompletedeviceList. The id drops a letter compared with the
     * field name, so searches must use the id as written.
     */
    @NonNull
    public final ConstraintLayout unCompletedDeviceListView;

    /**
     * ConstraintLayout from R.id.cl_vip_expiration_reminder. It is the last container before
     * clWangzhiLanjie in the lookup sequence.
     */
    @NonNull
    public final ConstraintLayout vipExpirationReminderView;

    /**
     * FrameLayout from R.id.clWangzhiLanjie. imgWangzhiLanjie must also be present.
     */
    @NonNull
    public final FrameLayout wangzhiLanjieView;

    /**
     * FrameLayout from R.id.cl_xueqinghuibo. img_xueqinghuibo must also be present.
     */
    @NonNull
    public final FrameLayout xueqinghuiboView;

    /**
     * FrameLayout from R.id.cl_xueximoshi_app. img_xueximoshi_app must also be present.
     */
    @NonNull
    public final FrameLayout xueximoshiAppView;

    /**
     * FrameLayout from R.id.cl_yijiansuoping. Its icon and text are kept too, in yijiansuopingIcon
     * and yijiansuopingText.
     */
    @NonNull
    public final FrameLayout yijiansuopingView;

    /**
     * FrameLayout from R.id.cl_yingyongxianzhi. img_yingyongxianzhi is presence-only.
     */
    @NonNull
    public final FrameLayout yingyongxianzhiView;

    /**
     * LinearLayout from R.id.cl_yuancheng_jiankong. tv_title_yuancheng_jiankong is required but
     * not kept.
     */
    @NonNull
    public final LinearLayout yuanchengJiankongView;

    /**
     * LinearLayout from R.id.cl_yuancheng_jiankong_ios. It is a separate view from
     * yuanchengJiankongView and carries its own unstored title text.
     */
    @NonNull
    public final LinearLayout yuanchengJiankongIosView;

    /**
     * FrameLayout from R.id.cl_yuanchengxiezhu. The field inserts a capital where the id does not.
     */
    @NonNull
    public final FrameLayout yuanchengXiezhuView;

    /**
     * FrameLayout from R.id.hiddenIconView, the one container whose id matches the field name
     * exactly. It is separate from img_yincangtubiao, which is only checked.
     */
    @NonNull
    public final FrameLayout hiddenIconView;

    /**
     * ImageView from R.id.imgAudiorecordSvipIcon. The _ios variant of the same id is required but
     * has no field.
     */
    @NonNull
    public final ImageView audioRecordSvipIcon;

    /**
     * ImageView from R.id.imgCameraSvipIcon. As with the audio icon, only the non-_ios variant is
     * kept.
     */
    @NonNull
    public final ImageView cameraSvipIcon;

    /**
     * ImageView from R.id.img_control_state. It pairs in the layout ids with controlStateText
     * (tv_control_state).
     */
    @NonNull
    public final ImageView controlStateIcon;

    /**
     * ImageView from R.id.img_device_state. It is distinct from deviceStateTipIcon
     * (ivDeviceStateTip).
     */
    @NonNull
    public final ImageView deviceStateIcon;

    /**
     * ImageView from R.id.img_online_time, paired by id with onlineTimeText.
     */
    @NonNull
    public final ImageView onlineTimeIcon;

    /**
     * ImageView from R.id.imgPhoneSvipIcon. It is the only image kept for the phone group.
     */
    @NonNull
    public final ImageView phoneSvipIcon;

    /**
     * ImageView from R.id.imgRecordAudioSvipIcon. It is distinct from audioRecordSvipIcon, which
     * comes from imgAudiorecordSvipIcon.
     */
    @NonNull
    public final ImageView recordAudioSvipIcon;

    /**
     * ImageView from R.id.imgRecordCameraSvipIcon, distinct from cameraSvipIcon.
     */
    @NonNull
    public final ImageView recordCameraSvipIcon;

    /**
     * ImageView from R.id.imgRecordScreenSvipIcon. imgRecordScreen is checked just before it but
     * not kept.
     */
    @NonNull
    public final ImageView recordScreenSvipIcon;

    /**
     * ImageView from R.id.img_yijiansuoping. It is one of only a few img_ ids stored rather than
     * merely checked.
     */
    @NonNull
    public final ImageView yijiansuopingIcon;

    /**
     * Cast to the Jetpack Compose ComposeView from R.id.incomplete_device_unbind_dialog_host. The
     * cast fails if the layout places any other view class at that id.
     */
    @NonNull
    public final ComposeView incompleteDeviceUnbindDialogHost;

    /**
     * Comes from R.id.iv_bind_user_bg, yet it is cast to FrameLayout rather than ImageView. The
     * declared class must match the layout, whatever the id prefix suggests.
     */
    @NonNull
    public final FrameLayout bindUserBg;

    /**
     * ImageView from R.id.iv_bind_userhead. The id has no separator before head, unlike the field.
     */
    @NonNull
    public final ImageView bindUserHead;

    /**
     * ImageView from R.id.ivDeviceStateTip. It is separate from deviceStateIcon.
     */
    @NonNull
    public final ImageView deviceStateTipIcon;

    /**
     * First of four ImageViews from R.id.iv_today_app_1 through iv_today_app_4. All four must
     * exist for bind to succeed.
     */
    @NonNull
    public final ImageView todayAppIcon1;

    /**
     * Second today-app icon, from R.id.iv_today_app_2.
     */
    @NonNull
    public final ImageView todayAppIcon2;

    /**
     * Third today-app icon, from R.id.iv_today_app_3.
     */
    @NonNull
    public final ImageView todayAppIcon3;

    /**
     * Fourth today-app icon, from R.id.iv_today_app_4. It is the last ImageView kept before the
     * LinearLayout group.
     */
    @NonNull
    public final ImageView todayAppIcon4;

    /**
     * LinearLayout from R.id.llBindnewdevice. The id's casing differs from the field's.
     */
    @NonNull
    public final LinearLayout bindNewDeviceView;

    /**
     * LinearLayout from R.id.llDeviceLists. It is separate from unCompletedDeviceListView.
     */
    @NonNull
    public final LinearLayout deviceListsView;

    /**
     * LinearLayout from R.id.ll_today_app_use. It is a separate view from the four todayAppIcon
     * views, and each is required on its own.
     */
    @NonNull
    public final LinearLayout todayAppUseView;

    /**
     * First of four LinearLayouts from R.id.ll_today_log_1 to ll_today_log_4. Each has a matching
     * TextView in todayLogContentText1 to todayLogContentText4.
     */
    @NonNull
    public final LinearLayout todayLogView1;

    /**
     * Second log row, from R.id.ll_today_log_2, paired by number with todayLogContentText2.
     */
    @NonNull
    public final LinearLayout todayLogView2;

    /**
     * Third log row, from R.id.ll_today_log_3, paired by number with todayLogContentText3.
     */
    @NonNull
    public final LinearLayout todayLogView3;

    /**
     * Fourth log row, from R.id.ll_today_log_4, paired by number with todayLogContentText4.
     */
    @NonNull
    public final LinearLayout todayLogView4;

    /**
     * LinearLayout from R.id.ll_today_overview.
     */
    @NonNull
    public final LinearLayout todayOverviewView;

    /**
     * LinearLayout from R.id.ll_today_use_log. It is separate from the numbered todayLogView rows.
     */
    @NonNull
    public final LinearLayout todayUseLogView;

    /**
     * FrameLayout from R.id.superControlView. Its imgSuperControl and tvSuperControl children are
     * required but not stored.
     */
    @NonNull
    public final FrameLayout superControlView;

    /**
     * The androidx SwipeRefreshLayout at R.id.swipeRefreshLayout. The cast requires exactly that
     * class, or a subclass, in the layout.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Plain TextView from R.id.tvAppKeep. Some neighbouring texts use SuperTextView, so each
     * field's declared class must match the layout.
     */
    @NonNull
    public final TextView appKeepText;

    /**
     * SuperTextView from R.id.tv_bind_user. It is a com.coorchice.library view, so a plain
     * TextView at this id fails the cast.
     */
    @NonNull
    public final SuperTextView bindUserText;

    /**
     * SuperTextView from R.id.tv_bind_user_info.
     */
    @NonNull
    public final SuperTextView bindUserInfoText;

    /**
     * SuperTextView from R.id.tv_check_device_state. It is separate from deviceStateText.
     */
    @NonNull
    public final SuperTextView checkDeviceStateText;

    /**
     * Plain TextView from R.id.tv_contact_service_badge. It sits alongside the btnContactService
     * ImageView in the ids.
     */
    @NonNull
    public final TextView contactServiceBadgeText;

    /**
     * SuperTextView from R.id.tv_control_state, paired by id with controlStateIcon.
     */
    @NonNull
    public final SuperTextView controlStateText;

    /**
     * SuperTextView from R.id.tv_device_state, paired by id with deviceStateIcon.
     */
    @NonNull
    public final SuperTextView deviceStateText;

    /**
     * SuperTextView from R.id.tv_online_time.
     */
    @NonNull
    public final SuperTextView onlineTimeText;

    /**
     * SuperTextView from R.id.tvScreenSetting. tvScreenSetting_ios must also be a SuperTextView in
     * the layout, but it is not stored.
     */
    @NonNull
    public final SuperTextView screenSettingText;

    /**
     * TextView from R.id.tv_today_app_empty. It is required even though it is a separate view from
     * todayAppUseView.
     */
    @NonNull
    public final TextView todayAppEmptyText;

    /**
     * TextView from R.id.tv_today_app_use_duration.
     */
    @NonNull
    public final TextView todayAppUseDurationText;

    /**
     * First of four TextViews from R.id.tv_today_log_content_1 to tv_today_log_content_4, numbered
     * to match todayLogView1 to todayLogView4.
     */
    @NonNull
    public final TextView todayLogContentText1;

    /**
     * Second log content text, from R.id.tv_today_log_content_2.
     */
    @NonNull
    public final TextView todayLogContentText2;

    /**
     * Third log content text, from R.id.tv_today_log_content_3.
     */
    @NonNull
    public final TextView todayLogContentText3;

    /**
     * Fourth log content text, from R.id.tv_today_log_content_4.
     */
    @NonNull
    public final TextView todayLogContentText4;

    /**
     * TextView from R.id.tv_today_log_empty, checked after all four log content texts.
     */
    @NonNull
    public final TextView todayLogEmptyText;

    /**
     * SuperTextView from R.id.tv_unCompletedeviceList, the same shortened spelling used by the
     * container id.
     */
    @NonNull
    public final SuperTextView unCompletedDeviceListText;

    /**
     * Comes from R.id.tv_unCompletedeviceList_unbind and is cast to TextView. Despite the View
     * suffix in the field name, code using it gets TextView methods.
     */
    @NonNull
    public final TextView unCompletedDeviceUnbindView;

    /**
     * SuperTextView from R.id.tv_vip_remainder.
     */
    @NonNull
    public final SuperTextView vipRemainderText;

    /**
     * SuperTextView from R.id.tv_vip_tip_message. The ImageView iv_vip_tip_message is checked but
     * has no field.
     */
    @NonNull
    public final SuperTextView vipTipMessageText;

    /**
     * TextView from R.id.tv_yijiansuoping, the last text looked up before vip_line_1.
     */
    @NonNull
    public final TextView yijiansuopingText;

    /**
     * Comes from R.id.vip_line_1 and is stored as a plain View with no cast, so any view class at
     * that id is accepted.
     */
    @NonNull
    public final View vipLineView;

    public HomeFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Banner banner,
            @NonNull Banner bannerControlTip,
            @NonNull ImageView btnContactService,
            @NonNull FrameLayout appApprovalView,
            @NonNull FrameLayout appKeepView,
            @NonNull LinearLayout appUseLimitView,
            @NonNull FrameLayout audiorecordView,
            @NonNull FrameLayout audiorecordIosView,
            @NonNull FrameLayout bannerView,
            @NonNull FrameLayout cameraView,
            @NonNull FrameLayout cameraIosView,
            @NonNull LinearLayout childManagementView,
            @NonNull FrameLayout classLimitView,
            @NonNull FrameLayout controlTipView,
            @NonNull FrameLayout freezeAppView,
            @NonNull FrameLayout functionVideosView,
            @NonNull FrameLayout gaojiSettingView,
            @NonNull ConstraintLayout harmonyOsSettingTipView,
            @NonNull FrameLayout huyanView,
            @NonNull FrameLayout jiatingchengyuanView,
            @NonNull FrameLayout linshiKeyongView,
            @NonNull LinearLayout modelChangeView,
            @NonNull LinearLayout moreFunctionView,
            @NonNull FrameLayout phoneView,
            @NonNull FrameLayout plugManagerView,
            @NonNull FrameLayout plugQqView,
            @NonNull FrameLayout plugWeixinView,
            @NonNull FrameLayout qiehuanmoshiView,
            @NonNull FrameLayout recordAudioView,
            @NonNull FrameLayout recordCameraView,
            @NonNull FrameLayout recordScreenView,
            @NonNull FrameLayout shijianguihuaView,
            @NonNull FrameLayout tongpingView,
            @NonNull ConstraintLayout unCompletedDeviceListView,
            @NonNull ConstraintLayout vipExpirationReminderView,
            @NonNull FrameLayout wangzhiLanjieView,
            @NonNull FrameLayout xueqinghuiboView,
            @NonNull FrameLayout xueximoshiAppView,
            @NonNull FrameLayout yijiansuopingView,
            @NonNull FrameLayout yingyongxianzhiView,
            @NonNull LinearLayout yuanchengJiankongView,
            @NonNull LinearLayout yuanchengJiankongIosView,
            @NonNull FrameLayout yuanchengXiezhuView,
            @NonNull FrameLayout hiddenIconView,
            @NonNull ImageView audioRecordSvipIcon,
            @NonNull ImageView cameraSvipIcon,
            @NonNull ImageView controlStateIcon,
            @NonNull ImageView deviceStateIcon,
            @NonNull ImageView onlineTimeIcon,
            @NonNull ImageView phoneSvipIcon,
            @NonNull ImageView recordAudioSvipIcon,
            @NonNull ImageView recordCameraSvipIcon,
            @NonNull ImageView recordScreenSvipIcon,
            @NonNull ImageView yijiansuopingIcon,
            @NonNull ComposeView incompleteDeviceUnbindDialogHost,
            @NonNull FrameLayout bindUserBg,
            @NonNull ImageView bindUserHead,
            @NonNull ImageView deviceStateTipIcon,
            @NonNull ImageView todayAppIcon1,
            @NonNull ImageView todayAppIcon2,
            @NonNull ImageView todayAppIcon3,
            @NonNull ImageView todayAppIcon4,
            @NonNull LinearLayout bindNewDeviceView,
            @NonNull LinearLayout deviceListsView,
            @NonNull LinearLayout todayAppUseView,
            @NonNull LinearLayout todayLogView1,
            @NonNull LinearLayout todayLogView2,
            @NonNull LinearLayout todayLogView3,
            @NonNull LinearLayout todayLogView4,
            @NonNull LinearLayout todayOverviewView,
            @NonNull LinearLayout todayUseLogView,
            @NonNull FrameLayout superControlView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TextView appKeepText,
            @NonNull SuperTextView bindUserText,
            @NonNull SuperTextView bindUserInfoText,
            @NonNull SuperTextView checkDeviceStateText,
            @NonNull TextView contactServiceBadgeText,
            @NonNull SuperTextView controlStateText,
            @NonNull SuperTextView deviceStateText,
            @NonNull SuperTextView onlineTimeText,
            @NonNull SuperTextView screenSettingText,
            @NonNull TextView todayAppEmptyText,
            @NonNull TextView todayAppUseDurationText,
            @NonNull TextView todayLogContentText1,
            @NonNull TextView todayLogContentText2,
            @NonNull TextView todayLogContentText3,
            @NonNull TextView todayLogContentText4,
            @NonNull TextView todayLogEmptyText,
            @NonNull SuperTextView unCompletedDeviceListText,
            @NonNull TextView unCompletedDeviceUnbindView,
            @NonNull SuperTextView vipRemainderText,
            @NonNull SuperTextView vipTipMessageText,
            @NonNull TextView yijiansuopingText,
            @NonNull View vipLineView
    ) {
        // Stores each argument as given, in parameter order, and checks nothing itself. The
        // non-null guarantee on the fields rests on bind having verified every lookup, or on a
        // direct caller passing real views.
        this.rootView = rootView;
        this.banner = banner;
        this.bannerControlTip = bannerControlTip;
        this.btnContactService = btnContactService;
        this.appApprovalView = appApprovalView;
        this.appKeepView = appKeepView;
        this.appUseLimitView = appUseLimitView;
        this.audiorecordView = audiorecordView;
        this.audiorecordIosView = audiorecordIosView;
        this.bannerView = bannerView;
        this.cameraView = cameraView;
        this.cameraIosView = cameraIosView;
        this.childManagementView = childManagementView;
        this.classLimitView = classLimitView;
        this.controlTipView = controlTipView;
        this.freezeAppView = freezeAppView;
        this.functionVideosView = functionVideosView;
        this.gaojiSettingView = gaojiSettingView;
        this.harmonyOsSettingTipView = harmonyOsSettingTipView;
        this.huyanView = huyanView;
        this.jiatingchengyuanView = jiatingchengyuanView;
        this.linshiKeyongView = linshiKeyongView;
        this.modelChangeView = modelChangeView;
        this.moreFunctionView = moreFunctionView;
        this.phoneView = phoneView;
        this.plugManagerView = plugManagerView;
        this.plugQqView = plugQqView;
        this.plugWeixinView = plugWeixinView;
        this.qiehuanmoshiView = qiehuanmoshiView;
        this.recordAudioView = recordAudioView;
        this.recordCameraView = recordCameraView;
        this.recordScreenView = recordScreenView;
        this.shijianguihuaView = shijianguihuaView;
        this.tongpingView = tongpingView;
        this.unCompletedDeviceListView = unCompletedDeviceListView;
        this.vipExpirationReminderView = vipExpirationReminderView;
        this.wangzhiLanjieView = wangzhiLanjieView;
        this.xueqinghuiboView = xueqinghuiboView;
        this.xueximoshiAppView = xueximoshiAppView;
        this.yijiansuopingView = yijiansuopingView;
        this.yingyongxianzhiView = yingyongxianzhiView;
        this.yuanchengJiankongView = yuanchengJiankongView;
        this.yuanchengJiankongIosView = yuanchengJiankongIosView;
        this.yuanchengXiezhuView = yuanchengXiezhuView;
        this.hiddenIconView = hiddenIconView;
        this.audioRecordSvipIcon = audioRecordSvipIcon;
        this.cameraSvipIcon = cameraSvipIcon;
        this.controlStateIcon = controlStateIcon;
        this.deviceStateIcon = deviceStateIcon;
        this.onlineTimeIcon = onlineTimeIcon;
        this.phoneSvipIcon = phoneSvipIcon;
        this.recordAudioSvipIcon = recordAudioSvipIcon;
        this.recordCameraSvipIcon = recordCameraSvipIcon;
        this.recordScreenSvipIcon = recordScreenSvipIcon;
        this.yijiansuopingIcon = yijiansuopingIcon;
        this.incompleteDeviceUnbindDialogHost = incompleteDeviceUnbindDialogHost;
        this.bindUserBg = bindUserBg;
        this.bindUserHead = bindUserHead;
        this.deviceStateTipIcon = deviceStateTipIcon;
        this.todayAppIcon1 = todayAppIcon1;
        this.todayAppIcon2 = todayAppIcon2;
        this.todayAppIcon3 = todayAppIcon3;
        this.todayAppIcon4 = todayAppIcon4;
        this.bindNewDeviceView = bindNewDeviceView;
        this.deviceListsView = deviceListsView;
        this.todayAppUseView = todayAppUseView;
        this.todayLogView1 = todayLogView1;
        this.todayLogView2 = todayLogView2;
        this.todayLogView3 = todayLogView3;
        this.todayLogView4 = todayLogView4;
        this.todayOverviewView = todayOverviewView;
        this.todayUseLogView = todayUseLogView;
        this.superControlView = superControlView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.appKeepText = appKeepText;
        this.bindUserText = bindUserText;
        this.bindUserInfoText = bindUserInfoText;
        this.checkDeviceStateText = checkDeviceStateText;
        this.contactServiceBadgeText = contactServiceBadgeText;
        this.controlStateText = controlStateText;
        this.deviceStateText = deviceStateText;
        this.onlineTimeText = onlineTimeText;
        this.screenSettingText = screenSettingText;
        this.todayAppEmptyText = todayAppEmptyText;
        this.todayAppUseDurationText = todayAppUseDurationText;
        this.todayLogContentText1 = todayLogContentText1;
        this.todayLogContentText2 = todayLogContentText2;
        this.todayLogContentText3 = todayLogContentText3;
        this.todayLogContentText4 = todayLogContentText4;
        this.todayLogEmptyText = todayLogEmptyText;
        this.unCompletedDeviceListText = unCompletedDeviceListText;
        this.unCompletedDeviceUnbindView = unCompletedDeviceUnbindView;
        this.vipRemainderText = vipRemainderText;
        this.vipTipMessageText = vipTipMessageText;
        this.yijiansuopingText = yijiansuopingText;
        // Final assignment. After this, every field refers to the view passed in the matching
        // parameter position.
        this.vipLineView = vipLineView;
    }

    /**
     * The view that moves along with the dragged floating entry (the contact-service badge), read
     * by the drag listener as followView.
     */
    @NonNull
    public final View getFollowView() {
        return contactServiceBadgeText;
    }

    /**
     * Implements the getRoot method that ViewBinding declares, handing back the top of the bound tree.
     */
    @Override
    @NonNull
    public final View getRoot() {
        // As built by bind, this is the very view passed to bind, cast to ConstraintLayout. A
        // caller placing this content on screen uses this value.
        return rootView;
    }

    /**
     * Builds the fragment_home tree and binds it in one step. It fails the same way bind does when
     * a required view is missing.
     */
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the tree unattached, and the root's XML
        // layout_ attributes get no LayoutParams because there is no parent to create them. The
        // caller must add getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.fragment_home, null, false));
    }

    // Looks up every required child view in layout order; the first missing one is reported by its resource name.
    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        // id always holds the most recently requested resource id, because every step assigns it
        // before calling ViewFinder. When a check fails and control drops out of the nesting, id
        // names the view that came back null. For example, if banner is found but
        // banner_control_tip is not, id stays R.id.banner_control_tip and the error text ends in
        // id/banner_control_tip.
        int id = R.id.banner;
        // Each lookup result is cast before the null check. A view of the wrong class therefore
        // throws ClassCastException out of bind, not the missing-view NullPointerException built
        // at the end.
        Banner banner = (Banner) ViewFinder.findChildView(id, rootView);
        if (banner != null) {
            id = R.id.banner_control_tip;
            // A second Banner lookup. Both Banner ids must resolve before the contact button is
            // requested.
            Banner bannerControlTip = (Banner) ViewFinder.findChildView(id, rootView);
            if (bannerControlTip != null) {
                id = R.id.btn_contact_service;
                ImageView btnContactService = (ImageView) ViewFinder.findChildView(id, rootView);
                if (btnContactService != null) {
                    // cl_all_device_state is required but never stored. A null here aborts bind
                    // exactly like a missing field view, so removing it from the layout breaks
                    // binding even though no code reads it through this class.
                    id = R.id.cl_all_device_state;
                    if ((LinearLayout) ViewFinder.findChildView(id, rootView) != null) {
                        id = R.id.clAppApproval;
                        FrameLayout appApprovalView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                        if (appApprovalView != null) {
                            id = R.id.clAppKeep;
                            FrameLayout appKeepView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                            if (appKeepView != null) {
                                // Not every cl_ id is a FrameLayout: cl_app_use_limit is cast to
                                // LinearLayout, so each cast must follow the layout's actual
                                // class.
                                id = R.id.cl_app_use_limit;
                                LinearLayout appUseLimitView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                if (appUseLimitView != null) {
                                    id = R.id.cl_audiorecord;
                                    FrameLayout audiorecordView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                    if (audiorecordView != null) {
                                        id = R.id.cl_audiorecord_ios;
                                        FrameLayout audiorecordIosView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                        if (audiorecordIosView != null) {
                                            id = R.id.cl_banner;
                                            FrameLayout bannerView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                            if (bannerView != null) {
                                                // cl_bind_user must exist and cast to
                                                // ConstraintLayout, but the result is dropped. Only
                                                // bindUserBg, bindUserHead and the bind-user texts
                                                // are kept.
                                                id = R.id.cl_bind_user;
                                                if ((ConstraintLayout) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.cl_camera;
                                                FrameLayout cameraView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (cameraView != null) {
                                                id = R.id.cl_camera_ios;
                                                FrameLayout cameraIosView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (cameraIosView != null) {
                                                id = R.id.cl_child_management;
                                                LinearLayout childManagementView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (childManagementView != null) {
                                                id = R.id.cl_class_limit;
                                                FrameLayout classLimitView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (classLimitView != null) {
                                                id = R.id.cl_control_tip;
                                                FrameLayout controlTipView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (controlTipView != null) {
                                                id = R.id.clFreezeApp;
                                                FrameLayout freezeAppView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (freezeAppView != null) {
                                                id = R.id.cl_function_videos;
                                                FrameLayout functionVideosView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (functionVideosView != null) {
                                                id = R.id.cl_gaoji_setting;
                                                FrameLayout gaojiSettingView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (gaojiSettingView != null) {
                                                // This cl_ id is cast to ConstraintLayout, unlike
                                                // most neighbouring containers, which are
                                                // FrameLayout.
                                                id = R.id.cl_harmony_os_setting_tip;
                                                ConstraintLayout harmonyOsSettingTipView = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
                                                if (harmonyOsSettingTipView != null) {
                                                id = R.id.cl_huyan;
                                                FrameLayout huyanView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (huyanView != null) {
                                                id = R.id.cl_jiatingchengyuan;
                                                FrameLayout jiatingchengyuanView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (jiatingchengyuanView != null) {
                                                id = R.id.cl_linshikeyong;
                                                FrameLayout linshiKeyongView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (linshiKeyongView != null) {
                                                id = R.id.cl_model_change;
                                                LinearLayout modelChangeView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (modelChangeView != null) {
                                                id = R.id.cl_more_function;
                                                LinearLayout moreFunctionView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (moreFunctionView != null) {
                                                id = R.id.cl_phone;
                                                FrameLayout phoneView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (phoneView != null) {
                                                id = R.id.cl_plug_manager;
                                                FrameLayout plugManagerView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (plugManagerView != null) {
                                                // The QQ and WeiXin ids are camel case, so the R.id
                                                // spelling must be matched exactly when editing the
                                                // layout.
                                                id = R.id.clPlugQQ;
                                                FrameLayout plugQqView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (plugQqView != null) {
                                                id = R.id.clPlugWeiXin;
                                                FrameLayout plugWeixinView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (plugWeixinView != null) {
                                                id = R.id.cl_qiehuanmoshi;
                                                FrameLayout qiehuanmoshiView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (qiehuanmoshiView != null) {
                                                id = R.id.clRecordAudio;
                                                FrameLayout recordAudioView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (recordAudioView != null) {
                                                id = R.id.clRecordCamera;
                                                FrameLayout recordCameraView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (recordCameraView != null) {
                                                id = R.id.clRecordScreen;
                                                FrameLayout recordScreenView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (recordScreenView != null) {
                                                id = R.id.cl_shijianguihua;
                                                FrameLayout shijianguihuaView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (shijianguihuaView != null) {
                                                id = R.id.cl_tongping;
                                                FrameLayout tongpingView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (tongpingView != null) {
                                                // The spelling cl_unCompletedeviceList comes from
                                                // the resource itself. Renaming the id in XML
                                                // without updating it here makes the code fail to
                                                // compile, because R.id would lack the field.
                                                id = R.id.cl_unCompletedeviceList;
                                                ConstraintLayout unCompletedDeviceListView = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
                                                if (unCompletedDeviceListView != null) {
                                                id = R.id.cl_vip_expiration_reminder;
                                                ConstraintLayout vipExpirationReminderView = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
                                                if (vipExpirationReminderView != null) {
                                                id = R.id.clWangzhiLanjie;
                                                FrameLayout wangzhiLanjieView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (wangzhiLanjieView != null) {
                                                id = R.id.cl_xueqinghuibo;
                                                FrameLayout xueqinghuiboView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (xueqinghuiboView != null) {
                                                id = R.id.cl_xueximoshi_app;
                                                FrameLayout xueximoshiAppView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (xueximoshiAppView != null) {
                                                id = R.id.cl_yijiansuoping;
                                                FrameLayout yijiansuopingView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (yijiansuopingView != null) {
                                                id = R.id.cl_yingyongxianzhi;
                                                FrameLayout yingyongxianzhiView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (yingyongxianzhiView != null) {
                                                id = R.id.cl_yuancheng_jiankong;
                                                LinearLayout yuanchengJiankongView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (yuanchengJiankongView != null) {
                                                id = R.id.cl_yuancheng_jiankong_ios;
                                                LinearLayout yuanchengJiankongIosView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (yuanchengJiankongIosView != null) {
                                                id = R.id.cl_yuanchengxiezhu;
                                                FrameLayout yuanchengXiezhuView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (yuanchengXiezhuView != null) {
                                                // The last container lookup. From here a long run of
                                                // image ids follows, most of which are only checked
                                                // for presence.
                                                id = R.id.hiddenIconView;
                                                FrameLayout hiddenIconView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (hiddenIconView != null) {
                                                // imgAppApproval through img_audiorecord_ios are
                                                // presence checks only. Each still performs a lookup
                                                // and cast, and any one being absent makes bind
                                                // throw.
                                                id = R.id.imgAppApproval;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.imgAppKeep;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_audiorecord;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_audiorecord_ios;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                // Of the two audio-record SVIP icons, only the
                                                // non-_ios one is kept. The _ios twin on the next
                                                // check must still exist.
                                                id = R.id.imgAudiorecordSvipIcon;
                                                ImageView audioRecordSvipIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (audioRecordSvipIcon != null) {
                                                id = R.id.imgAudiorecordSvipIcon_ios;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_camera;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_camera_ios;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                // The same pattern as the audio icons:
                                                // imgCameraSvipIcon is stored, and
                                                // imgCameraSvipIcon_ios is only checked.
                                                id = R.id.imgCameraSvipIcon;
                                                ImageView cameraSvipIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (cameraSvipIcon != null) {
                                                id = R.id.imgCameraSvipIcon_ios;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_class_limit;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                // img_control_state and img_device_state are kept as
                                                // fields, while the images around them are presence
                                                // checks.
                                                id = R.id.img_control_state;
                                                ImageView controlStateIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (controlStateIcon != null) {
                                                id = R.id.img_device_state;
                                                ImageView deviceStateIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (deviceStateIcon != null) {
                                                // imgFreezeApp through img_linshikeyong form a run
                                                // of presence-only image checks, one for each
                                                // container looked up earlier.
                                                id = R.id.imgFreezeApp;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_function_videos;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_gaoji_setting;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_huyan;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_jiatingchengyuan;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_linshikeyong;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                // img_online_time is stored in onlineTimeIcon and
                                                // ends the run of unkept images before it.
                                                id = R.id.img_online_time;
                                                ImageView onlineTimeIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (onlineTimeIcon != null) {
                                                // img_phone is only checked, while the SVIP icon
                                                // that follows is kept.
                                                id = R.id.img_phone;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.imgPhoneSvipIcon;
                                                ImageView phoneSvipIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (phoneSvipIcon != null) {
                                                // img_plug_manager, imgPlugQQ, imgPlugWeiXin and
                                                // img_qiehuanmoshi are all presence-only.
                                                id = R.id.img_plug_manager;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.imgPlugQQ;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.imgPlugWeiXin;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_qiehuanmoshi;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                // For audio, camera and screen recording, the plain
                                                // image is only checked and the SvipIcon right after
                                                // it is kept, so the pattern alternates check, keep
                                                // three times.
                                                id = R.id.imgRecordAudio;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.imgRecordAudioSvipIcon;
                                                ImageView recordAudioSvipIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (recordAudioSvipIcon != null) {
                                                id = R.id.imgRecordCamera;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.imgRecordCameraSvipIcon;
                                                ImageView recordCameraSvipIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (recordCameraSvipIcon != null) {
                                                id = R.id.imgRecordScreen;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.imgRecordScreenSvipIcon;
                                                ImageView recordScreenSvipIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (recordScreenSvipIcon != null) {
                                                id = R.id.img_shijianguihua;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                // imgSuperControl is required, but only its
                                                // container superControlView is stored.
                                                id = R.id.imgSuperControl;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_tongping;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.imgWangzhiLanjie;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_xueqinghuibo;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_xueximoshi_app;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_yijiansuoping;
                                                ImageView yijiansuopingIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (yijiansuopingIcon != null) {
                                                // img_yincangtubiao is checked but unstored, and it
                                                // is a different id from hiddenIconView.
                                                id = R.id.img_yincangtubiao;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_yingyongxianzhi;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.img_yuanchengxiezhu;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                // The only Compose host in the layout. The cast
                                                // needs a real ComposeView at this id.
                                                id = R.id.incomplete_device_unbind_dialog_host;
                                                ComposeView incompleteDeviceUnbindDialogHost = (ComposeView) ViewFinder.findChildView(id, rootView);
                                                if (incompleteDeviceUnbindDialogHost != null) {
                                                // This iv_ id is cast to FrameLayout. If the layout
                                                // ever used an ImageView here, this line would throw
                                                // ClassCastException.
                                                id = R.id.iv_bind_user_bg;
                                                FrameLayout bindUserBg = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (bindUserBg != null) {
                                                id = R.id.iv_bind_userhead;
                                                ImageView bindUserHead = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (bindUserHead != null) {
                                                id = R.id.ivDeviceStateTip;
                                                ImageView deviceStateTipIcon = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (deviceStateTipIcon != null) {
                                                // iv_harmony_os_setting_tip and iv_settings are
                                                // required presence checks with no fields.
                                                id = R.id.iv_harmony_os_setting_tip;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.iv_settings;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                // The four today-app icons are fetched one by one,
                                                // and each must exist, so a layout with fewer than
                                                // four fails at the first absent number.
                                                id = R.id.iv_today_app_1;
                                                ImageView todayAppIcon1 = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (todayAppIcon1 != null) {
                                                id = R.id.iv_today_app_2;
                                                ImageView todayAppIcon2 = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (todayAppIcon2 != null) {
                                                id = R.id.iv_today_app_3;
                                                ImageView todayAppIcon3 = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (todayAppIcon3 != null) {
                                                id = R.id.iv_today_app_4;
                                                ImageView todayAppIcon4 = (ImageView) ViewFinder.findChildView(id, rootView);
                                                if (todayAppIcon4 != null) {
                                                // iv_vip_tip_message must exist but is dropped. Only
                                                // the matching SuperTextView tv_vip_tip_message is
                                                // kept.
                                                id = R.id.iv_vip_tip_message;
                                                if ((ImageView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.llBindnewdevice;
                                                LinearLayout bindNewDeviceView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (bindNewDeviceView != null) {
                                                id = R.id.llDeviceLists;
                                                LinearLayout deviceListsView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (deviceListsView != null) {
                                                id = R.id.ll_today_app_use;
                                                LinearLayout todayAppUseView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (todayAppUseView != null) {
                                                // The four log rows are required in order 1 to 4, so
                                                // the first missing number is the one reported.
                                                id = R.id.ll_today_log_1;
                                                LinearLayout todayLogView1 = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (todayLogView1 != null) {
                                                id = R.id.ll_today_log_2;
                                                LinearLayout todayLogView2 = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (todayLogView2 != null) {
                                                id = R.id.ll_today_log_3;
                                                LinearLayout todayLogView3 = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (todayLogView3 != null) {
                                                id = R.id.ll_today_log_4;
                                                LinearLayout todayLogView4 = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (todayLogView4 != null) {
                                                id = R.id.ll_today_overview;
                                                LinearLayout todayOverviewView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (todayOverviewView != null) {
                                                id = R.id.ll_today_use_log;
                                                LinearLayout todayUseLogView = (LinearLayout) ViewFinder.findChildView(id, rootView);
                                                if (todayUseLogView != null) {
                                                id = R.id.superControlView;
                                                FrameLayout superControlView = (FrameLayout) ViewFinder.findChildView(id, rootView);
                                                if (superControlView != null) {
                                                // Cast to androidx SwipeRefreshLayout. It is
                                                // required like the rest even though it comes late
                                                // in the sequence.
                                                id = R.id.swipeRefreshLayout;
                                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChildView(id, rootView);
                                                if (swipeRefreshLayout != null) {
                                                id = R.id.tvAppKeep;
                                                TextView appKeepText = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (appKeepText != null) {
                                                // The first SuperTextView lookup. Text ids from here
                                                // on are split between TextView and SuperTextView
                                                // casts and must match the layout.
                                                id = R.id.tv_bind_user;
                                                SuperTextView bindUserText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (bindUserText != null) {
                                                id = R.id.tv_bind_user_info;
                                                SuperTextView bindUserInfoText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (bindUserInfoText != null) {
                                                id = R.id.tv_check_device_state;
                                                SuperTextView checkDeviceStateText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (checkDeviceStateText != null) {
                                                id = R.id.tv_contact_service_badge;
                                                TextView contactServiceBadgeText = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (contactServiceBadgeText != null) {
                                                id = R.id.tv_control_state;
                                                SuperTextView controlStateText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (controlStateText != null) {
                                                id = R.id.tv_device_state;
                                                SuperTextView deviceStateText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (deviceStateText != null) {
                                                // tv_harmony_os_setting_tip is presence-only,
                                                // completing the unstored trio for the harmony-os
                                                // tip.
                                                id = R.id.tv_harmony_os_setting_tip;
                                                if ((TextView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.tv_online_time;
                                                SuperTextView onlineTimeText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (onlineTimeText != null) {
                                                id = R.id.tvScreenSetting;
                                                SuperTextView screenSettingText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (screenSettingText != null) {
                                                // tvScreenSetting_ios must be a SuperTextView to
                                                // pass the cast, yet it is not kept.
                                                id = R.id.tvScreenSetting_ios;
                                                if ((SuperTextView) ViewFinder.findChildView(id, rootView) != null) {
                                                // tvSuperControl and the six tv_title_ ids after it
                                                // are presence-only TextView checks.
                                                id = R.id.tvSuperControl;
                                                if ((TextView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.tv_title_app_use_limit;
                                                if ((TextView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.tv_title_child_management;
                                                if ((TextView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.tv_title_device_state;
                                                if ((TextView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.tv_title_model_change;
                                                if ((TextView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.tv_title_yuancheng_jiankong;
                                                if ((TextView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.tv_title_yuancheng_jiankong_ios;
                                                if ((TextView) ViewFinder.findChildView(id, rootView) != null) {
                                                id = R.id.tv_today_app_empty;
                                                TextView todayAppEmptyText = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (todayAppEmptyText != null) {
                                                id = R.id.tv_today_app_use_duration;
                                                TextView todayAppUseDurationText = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (todayAppUseDurationText != null) {
                                                // The four log content texts are required in order 1
                                                // to 4, numbered to match the ll_today_log rows.
                                                id = R.id.tv_today_log_content_1;
                                                TextView todayLogContentText1 = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (todayLogContentText1 != null) {
                                                id = R.id.tv_today_log_content_2;
                                                TextView todayLogContentText2 = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (todayLogContentText2 != null) {
                                                id = R.id.tv_today_log_content_3;
                                                TextView todayLogContentText3 = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (todayLogContentText3 != null) {
                                                id = R.id.tv_today_log_content_4;
                                                TextView todayLogContentText4 = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (todayLogContentText4 != null) {
                                                id = R.id.tv_today_log_empty;
                                                TextView todayLogEmptyText = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (todayLogEmptyText != null) {
                                                id = R.id.tv_unCompletedeviceList;
                                                SuperTextView unCompletedDeviceListText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (unCompletedDeviceListText != null) {
                                                // Cast to TextView, not SuperTextView, even though
                                                // the text id before it uses SuperTextView.
                                                id = R.id.tv_unCompletedeviceList_unbind;
                                                TextView unCompletedDeviceUnbindView = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (unCompletedDeviceUnbindView != null) {
                                                id = R.id.tv_vip_remainder;
                                                SuperTextView vipRemainderText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (vipRemainderText != null) {
                                                id = R.id.tv_vip_tip_message;
                                                SuperTextView vipTipMessageText = (SuperTextView) ViewFinder.findChildView(id, rootView);
                                                if (vipTipMessageText != null) {
                                                id = R.id.tv_yijiansuoping;
                                                TextView yijiansuopingText = (TextView) ViewFinder.findChildView(id, rootView);
                                                if (yijiansuopingText != null) {
                                                // No cast here, so any class at vip_line_1 is
                                                // accepted and only its presence is tested.
                                                id = R.id.vip_line_1;
                                                View vipLineView = ViewFinder.findChildView(id, rootView);
                                                if (vipLineView != null) {
                                                // Arguments are passed by position, and many share a
                                                // type, such as dozens of FrameLayouts. Swapping two
                                                // of them still compiles but binds fields to the
                                                // wrong views, so this order must track the
                                                // constructor exactly. rootView is cast here, so a
                                                // non-ConstraintLayout root fails only after every
                                                // lookup has succeeded.
                                                return new HomeFragmentBinding((ConstraintLayout) rootView, banner, bannerControlTip,
                                                        btnContactService, appApprovalView, appKeepView, appUseLimitView,
                                                        audiorecordView, audiorecordIosView, bannerView, cameraView, cameraIosView,
                                                        childManagementView, classLimitView, controlTipView, freezeAppView,
                                                        functionVideosView, gaojiSettingView, harmonyOsSettingTipView, huyanView,
                                                        jiatingchengyuanView, linshiKeyongView, modelChangeView, moreFunctionView,
                                                        phoneView, plugManagerView, plugQqView, plugWeixinView, qiehuanmoshiView,
                                                        recordAudioView, recordCameraView, recordScreenView, shijianguihuaView,
                                                        tongpingView, unCompletedDeviceListView, vipExpirationReminderView,
                                                        wangzhiLanjieView, xueqinghuiboView, xueximoshiAppView, yijiansuopingView,
                                                        yingyongxianzhiView, yuanchengJiankongView, yuanchengJiankongIosView,
                                                        yuanchengXiezhuView, hiddenIconView, audioRecordSvipIcon, cameraSvipIcon,
                                                        controlStateIcon, deviceStateIcon, onlineTimeIcon, phoneSvipIcon,
                                                        recordAudioSvipIcon, recordCameraSvipIcon, recordScreenSvipIcon,
                                                        yijiansuopingIcon, incompleteDeviceUnbindDialogHost, bindUserBg, bindUserHead,
                                                        deviceStateTipIcon, todayAppIcon1, todayAppIcon2, todayAppIcon3, todayAppIcon4,
                                                        bindNewDeviceView, deviceListsView, todayAppUseView, todayLogView1,
                                                        todayLogView2, todayLogView3, todayLogView4, todayOverviewView, todayUseLogView,
                                                        superControlView, swipeRefreshLayout, appKeepText, bindUserText,
                                                        bindUserInfoText, checkDeviceStateText, contactServiceBadgeText,
                                                        controlStateText, deviceStateText, onlineTimeText, screenSettingText,
                                                        todayAppEmptyText, todayAppUseDurationText, todayLogContentText1,
                                                        todayLogContentText2, todayLogContentText3, todayLogContentText4,
                                                        todayLogEmptyText, unCompletedDeviceListText, unCompletedDeviceUnbindView,
                                                        vipRemainderText, vipTipMessageText, yijiansuopingText, vipLineView);
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check fell through. Resources.getResourceName gives the
        // package:type/entry form for the id of the lookup that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with a message such as "Missing required view with ID: "
        // followed by that name ending in id/banner. Callers cannot tell it from other NPEs by
        // type alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
