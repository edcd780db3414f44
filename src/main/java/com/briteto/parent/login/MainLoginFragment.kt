/*
 * Drives the mainland login screen. initView wires the buttons and builds the agreement text with
 * tappable spans; when no user is loaded, it also opens the one-click authorisation page through
 * JVerificationInterface. The companion helpers gate each login path on a stored consent flag:
 * they either start the path at once or first show a consent dialog. They also switch the UI
 * language by restarting LoginActivity. Login work runs in scope on the IO dispatcher. initView
 * rebuilds scope and onDestroyView cancels it, along with the timer and the dialogs, so none of
 * that work outlives the view.
 */
package com.briteto.parent.login

import app.control.LoginMgr
import android.content.Intent
import android.os.CountDownTimer
import android.support.v4.media.session.f_2
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import base.BaseFragment
import app.data.TaggedHolder
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean
import app.ui.binding.MainLoginBinding as FragmentMainloginBinding
import com.briteto.parent.me.AdminActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.bootstrap.AppUrls
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.support.AppUtils.Companion.dismissLoadingViews
import app.log.FdLog as LogFile
import app.login.AuthPageEventHandler
import app.login.CountrySelectListener
import app.login.LoginClickListener2
import app.login.LoginStartAction
import app.login.LoginVerifyListener
import app.login.LongClickHandler
import app.login.PreLoginHandler
import app.login.PrivacyPolicySpan2
import app.login.RegionSpan2
import app.login.ServiceFactory
import app.login.UserAgreementSpan2
import app.ui.common.ListDialogs
import request.RequestHelper
import app.support.AppUtils

class MainLoginFragment : BaseFragment(R.layout.fragment_mainlogin) {
    val binding: FragmentMainloginBinding by TaggedHolder(FragmentMainloginBinding::class.java, this)
    private val tag = "MainLoginFragment"
    val logTag get() = tag
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and the Main dispatcher
     * is the default for launches that do not name another one.
     */
    var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        var instance: MainLoginFragment? = null

        // Backed by a stored preference under this key, so consent survives restarts and is shared
        // by every instance; it reads false until it is set.
        var isConfirmLoginAgreement: Boolean by PreferenceDelegate("ConfirmLoginAgreement", false)

        var isConfirmPrivacyAgreement: Boolean by PreferenceDelegate("ConfirmPrivacyAgreement", false)

        var OLdConfirmPrivacyAgreement: Boolean by PreferenceDelegate("OLdConfirmPrivacyAgreement", false)

        // 切换语言后重新打开登录页
        fun changeLanguage(fragment: MainLoginFragment, index: Int) {
            val userAppConfigModel = AppSettingMgr.instance.userAppConfigModel
            // With a null config model the chosen value is silently dropped, but the activity
            // still restarts; index must be a valid languageList position or the lookup throws.
            userAppConfigModel?.languageValue = AppSettingMgr.instance.languageList[index].value

            AppSettingMgr.instance.updateUserAppConfigModel(null)
            AppSettingMgr.instance.setLanguage(fragment._mActivity, true)
            // Starting a fresh LoginActivity and then finishing this one makes the screen inflate
            // again under the newly applied language.
            LoginActivity.start(fragment._mActivity)
            fragment._mActivity.finish()
        }

        /**
         * 显示语言选择
         */
        fun showLanguageDialog(fragment: MainLoginFragment) {
            val list = ArrayList<String>()

            // Labels keep languageList order, so a position picked in the dialog is also a
            // languageList index; a transResId of 0 gives the bare name, any other value gives
            // "Name (Translation)".
            for (language in AppSettingMgr.instance.languageList) {
                if (language.transResId == 0) {
                    list.add(AppUtils.getString(fragment, language.resId))
                } else {
                    list.add(
                        AppUtils.getString(fragment, language.resId) + " (" + AppUtils.getString(
                            fragment,
                            language.transResId
                        ) + ")"
                    )
                }
            }

            // The preselected row is the entry whose value matches the current config;
            // indexOfFirst yields -1 when nothing matches or the config model is null.
            ListDialogs.showSelectableListDialog(
                fragment._mActivity,
                AppUtils.getString(fragment, R.string.login_please_select_language),
                AppSettingMgr.instance.languageList.indexOfFirst { it.value == AppSettingMgr.instance.userAppConfigModel?.languageValue },
                list, CountrySelectListener(fragment, 0)
            )
        }

        // With stored consent this calls performLogin with the fragment's current loginType and
        // empty info. Otherwise it shows a consent dialog carrying LoginStartAction index 0 and
        // keeps it in agreementDialog, so onDestroyView can dismiss it.
        fun checkAgreementAndLogin(fragment: MainLoginFragment) {

            if (isConfirmLoginAgreement) {
                fragment.performLogin(fragment.loginType, "")
            } else {
                fragment.agreementDialog = f_2.v(
                    fragment._mActivity, AppUtils.getString(fragment, R.string.agreement_title),
                    AppUtils.getString(fragment, R.string.agreement_read_and_agree)
                            + ": " + AppUtils.getString(fragment, R.string.agreement_content_user_agreement)
                            + ", " + AppUtils.getString(fragment, R.string.agreement_content_privacy_agreement)
                    , AppUtils.getString(fragment, R.string.agreement_agree)
                    , AppUtils.getString(fragment, R.string.agreement_refuse),
                    LoginStartAction(fragment, 0), ServiceFactory(0)
                )
            }
        }

        /** The activity hosting the login screen. */
        @JvmStatic
        fun getHostActivity(fragment: MainLoginFragment) = fragment._mActivity

        fun openAdminActivity(fragment: MainLoginFragment) {
            AdminActivity.openAdminActivity(fragment._mActivity)
        }

        // Same gate as checkAgreementAndLogin, but it always passes login type 2 and attaches
        // LoginStartAction index 1 to the dialog.
        fun checkAgreementAndPasswordLogin(fragment: MainLoginFragment) {
            if (isConfirmLoginAgreement) {
                fragment.performLogin(2, "")
            } else {
                fragment.agreementDialog = f_2.v(
                    fragment._mActivity, AppUtils.getString(fragment, R.string.agreement_title),
                    AppUtils.getString(fragment, R.string.agreement_read_and_agree)
                            + ": " + AppUtils.getString(fragment, R.string.agreement_content_user_agreement)
                            + ", " + AppUtils.getString(fragment, R.string.agreement_content_privacy_agreement)
                    , AppUtils.getString(fragment, R.string.agreement_agree)
                    , AppUtils.getString(fragment, R.string.agreement_refuse),
                    LoginStartAction(fragment, 1), ServiceFactory(0)
                )
            }
        }


        //一键登录是否同意隐私协议
        fun checkAgreementAndOneClickLogin(fragment: MainLoginFragment) {
            // Consent already given goes straight to startOneClickLogin(1), where type 1 makes an
            // unsupported network stop with a toast; without consent, LoginStartAction index 2 is
            // attached to the dialog.
            if (isConfirmLoginAgreement) {
                fragment.startOneClickLogin(1)
            } else {
                fragment.agreementDialog = f_2.v(
                    fragment._mActivity, AppUtils.getString(fragment, R.string.agreement_title),
                    AppUtils.getString(fragment, R.string.agreement_read_and_agree)
                            + ": " + AppUtils.getString(fragment, R.string.agreement_content_user_agreement)
                            + ", " + AppUtils.getString(fragment, R.string.agreement_content_privacy_agreement)
                    , AppUtils.getString(fragment, R.string.agreement_agree)
                    , AppUtils.getString(fragment, R.string.agreement_refuse),
                    LoginStartAction(fragment, 2), ServiceFactory(0)
                )
            }
        }
    }

    /**
     * 协议弹框
     */
    private var agreementDialog: AlertDialog? = null

    /**
     * Defaults to 0; checkAgreementAndLogin passes whatever value this holds to performLogin.
     */
    var loginType = 0
    /**
     * type 0 comes from initView and type 1 from checkAgreementAndOneClickLogin. Only type 1
     * returns early when checkVerifyEnable fails, so the automatic attempt still goes on to
     * preLogin and the auth page. The type is then handed to LoginVerifyListener.
     */
    fun startOneClickLogin(type: Int) {
        val initResultMsg = "初始化结果isSuccess：" + JVerificationInterface.isInitSuccess()
        // The file write runs on LogFile's own scope on IO, so it neither blocks the main thread
        // nor is cancelled together with this fragment's scope.
        LogFile.scope.launch(Dispatchers.IO) {
            LogFile.write("INFO", tag, initResultMsg)
        }
        if (!JVerificationInterface.checkVerifyEnable(_mActivity)) {
            if (type == 1) {
                ToastUtils.show(0, "当前网络环境不支持认证，请打开移动数据")
                return
            }
        }
        // preLogin gets a 5 * 1000 = 5000 ms timeout and reports to PreLoginHandler; building the
        // auth page continues right after this call returns.
        JVerificationInterface.preLogin(false, _mActivity, 5 * 1000, PreLoginHandler(this))
        val nighModel = AppSettingMgr.instance.isNighModel
        val mainBgColor = AppUtils.getColor(this, R.attr.mainBackground)
        val itemViewBgColor = AppUtils.getColor(this, R.attr.itemViewBackground)
        val viewTextFirstColor = AppUtils.getColor(this, R.attr.viewTextFirstColor)
        val viewTextSecondColor = AppUtils.getColor(this, R.attr.viewTextSecondColor)
        val linkAccentColor = AppUtils.getColor(this, R.attr.linkAccentColor)
        val mainButtonAccentColor = AppUtils.getColor(this, R.attr.mainButtonAccentColor)

        // The logo is 104 wide by 104 high, or 104 by 122 when isJzsh is set.
        var logoHeight = 104
        if (AppSettingMgr.instance.isJzsh) {
            logoHeight = 122
        }
        //授权页面主题
        var layoutConfig: JVerifyUIConfig.Builder = JVerifyUIConfig.Builder()
            .setStatusBarColorWithNav(true)
            .setStatusBarDarkMode(!nighModel) //是否深色模式
            .setNavBarDarkMode(nighModel)  //是否深色模式
            .setVirtualButtonColor(mainBgColor)    //虚拟按键背景色
            // 导航栏样式
            .setNavColor(mainBgColor) // 导航栏色值
            .setNavText("") // 导航栏标题文字
            .setNavTextColor(viewTextFirstColor) // 导航栏标题文字颜色
            .setNavReturnBtnHidden(true)//是否隐藏导航返回按钮
            // 背景图标
            .setAuthBGImgPath(if (nighModel) "jverify_auth_background_dark" else "jverify_auth_background_light") // 自定义授权页面背景图
            // 授权页面登录按钮
            .setLogBtnImgPath("jverify_login_button") // 设置登录按钮图片
            .setLogBtnTextColor(mainButtonAccentColor) // 设置登录按钮字体颜色
            // 授权页面logo
            .setLogoImgPath("login_brand_icon") // log图片
            .setLogoWidth(104) // 图标宽度
            .setLogoHeight(logoHeight) // 图标高度
            // 授权页面手机号配置
            .setNumberColor(linkAccentColor) // 手机号码字体颜色
            .setNumFieldOffsetY(234) // 号码栏相对于屏幕顶部 Y 偏移
            // 授权页面标语
            .setSloganTextColor(viewTextSecondColor) // 设置slogan字体颜色
            .setSloganOffsetY(274) // 设置slogan Y 偏移
            .setLogBtnOffsetY(304)
            .setLogBtnHeight(45)
            // 隐私协议
            .setUncheckedImgPath("login_noselect") // 设置隐私条款 CheckBox 未被勾选时的图片
            .setCheckedImgPath("login_select") // 设置隐私条款 CheckBox 被勾选时的图片
            .setAppPrivacyColor(viewTextSecondColor, linkAccentColor)
            .setPrivacyMarginL(24)
            .setPrivacyMarginR(24)
            // 隐私协议详情页
            //授权页面隐私协议webview页面标题栏配置
            .setPrivacyNavColor(mainBgColor) //隐私协议webview页面标题栏 状态栏色值
            .setPrivacyNavTitleTextColor(viewTextFirstColor) //隐私协议webview页面标题栏 标题颜色
            .setPrivacyStatusBarColorWithNav(true)
            .setPrivacyStatusBarDarkMode(!nighModel) // 隐私协议页状态栏是否深色模式
            .setPrivacyVirtualButtonColor(mainBgColor) //隐私协议webview页面标题栏 虚拟按键背景色
            .setIsPrivacyViewDarkMode(nighModel) //隐私协议页是否打开暗黑模式
            .setPrivacyTextCenterGravity(true)
            .setPrivacyCheckboxSize(20)
            .enablePrivacyCheckDialog(true)
            .setPrivacyCheckDialogTitleTextSize(16)
            .setPrivacyCheckDialogBackgroundColor(itemViewBgColor)
            .setPrivacyCheckDialogTitleTextColor(viewTextFirstColor)
            .setPrivacyCheckDialogLogBtnImgPath("jverify_login_button") // 设置登录按钮图片
            .setPrivacyCheckDialoglogBtnTextColor(mainButtonAccentColor)
            .setPrivacyCheckDialogOffsetY(200)
            .setPrivacyCheckDialogHeight(180)
            .setPrivacyCheckDialogContentTextPaddingT(10)
            .setPrivacyCheckDialogContentTextSize(13)
            .setPrivacyCheckDialogLogBtnHeight(45)
            .setPrivacyCheckDialogLogBtnWidth(300)
        // Each PrivacyBean pairs a display name and URL with the separator written before it; the
        // list is set on the builder before build() is called.
        val privacyNameAndUrlBeans: ArrayList<PrivacyBean> = ArrayList<PrivacyBean>()
        privacyNameAndUrlBeans.add(PrivacyBean("用户许可协议", AppUrls.userAgreementUrl, "和"))
        privacyNameAndUrlBeans.add(PrivacyBean("隐私协议", AppUrls.privacyUrl, "、"))
        layoutConfig = layoutConfig.setPrivacyNameAndUrlBeanList(privacyNameAndUrlBeans)

//  登录按钮下返回按钮
        val returnButton = Button(_mActivity)
        returnButton.text = "其他方式登录"
        returnButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        returnButton.setTextColor(viewTextSecondColor)
        returnButton.setBackgroundColor(mainBgColor)
        returnButton.gravity = android.view.Gravity.CENTER
        // Clearing stateListAnimator removes a Button's default press elevation animation, so it
        // sits flat on the page background.
        returnButton.stateListAnimator = null

        // Dimension resources are converted to pixels; the button is 150 by 40 dp, centred
        // horizontally, with its top margin set to the dp_370 value.
        val top = AppUtils.getDimenPixel(R.dimen.dp_370)
        val buttonWidth = AppUtils.getDimenPixel(R.dimen.dp_150)
        val buttonHeight = AppUtils.getDimenPixel(R.dimen.dp_40)
        val lp = RelativeLayout.LayoutParams(buttonWidth, buttonHeight)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        lp.setMargins(0, top, 0, 0)
        returnButton.layoutParams = lp
        layoutConfig = layoutConfig.addCustomView(returnButton, true, PreLoginHandler(this))
        // The UI config has to be installed before loginAuth, because the auth page that loginAuth
        // opens is drawn from it.
        JVerificationInterface.setCustomUIWithConfig(layoutConfig.build())

        // 拉起授权页
        JVerificationInterface.loginAuth(
            _mActivity,
            false,
            LoginVerifyListener(this, type),
            AuthPageEventHandler(this)
        )

    }

    var countDownTimer: CountDownTimer? = null
    override fun initView() {
        // A cancelled scope's job rejects new launches, so without a fresh scope, performLogin
        // would do nothing after the view is rebuilt.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // When isJzsh is set, both the language switch and the WeChat login entry are hidden.
        val jzsh = AppSettingMgr.instance.isJzsh
        //语言选择
        binding.tvLanguage.visibility = if (jzsh) View.GONE else View.VISIBLE
        //微信登录功能
        binding.clWeiXinLogin.visibility = if (jzsh) View.GONE else View.VISIBLE
        // Only the second-to-last character is checked. For example, a last code of 1234 gives
        // "1234", where index 2 is '3', so stored consent is cleared and the user must agree
        // again. "12" has '1' there and keeps consent, and a one-digit code is skipped by the
        // length test.
        val lastCode = RequestHelper.lastCode().toString()
        if (lastCode.length >= 2 && lastCode[lastCode.length - 2] == '3') {
            isConfirmLoginAgreement = false
        }
        // 检查是否已经登录
        if (LoginMgr.INSTANCE.userInfoModel == null) {
            // The one-click page opens automatically only when no user info is loaded, using type
            // 0 so it is not blocked by checkVerifyEnable.
            startOneClickLogin(0)
        }
        binding.tvForgetPwd.text =
            AppUtils.getString(this, R.string.login_Forgot_password) + "/" + AppUtils.getString(this, R.string.login_set_password)
        // Every clickable view gets a LoginClickListener2 bound to this fragment, distinguished
        // only by its index from 0 to 8.
        binding.clTop.setOnClickListener(LoginClickListener2(this, 0))
        binding.tvTopTitle.setOnLongClickListener(LongClickHandler(this, 0))
        binding.tvLanguage.setOnClickListener(LoginClickListener2(this, 1))
        binding.tvLoginWithPwd.setOnClickListener(LoginClickListener2(this, 2))
        binding.tvForgetPwd.setOnClickListener(LoginClickListener2(this, 3))
        binding.imgAgreement.setOnClickListener(LoginClickListener2(this, 4))
        // Each span below finds its word inside this concatenated text with indexOf, so every
        // spanned string must remain one of the pieces joined here.
        val oldAgreementText =
            AppUtils.getString(this, R.string.login_agreement_tip_1) +
                    AppUtils.getString(this, R.string.word_chinese_mainland) +
                    AppUtils.getString(this, R.string.login_agreement_tip_2) +
                    AppUtils.getString(this, R.string.agreement_content_user_agreement) +
                    AppUtils.getString(this, R.string.login_agreement_tip_3) +
                    AppUtils.getString(this, R.string.agreement_content_privacy_agreement)
        val agreementText = SpannableString(oldAgreementText)
        // indexOf returns the first occurrence, so the span lands on the earliest copy of the
        // region word. The end is that start plus the word's length, for example start 10 with a
        // 4-character word gives the range 10–14.
        val regionStart = oldAgreementText.indexOf(AppUtils.getString(this, R.string.word_chinese_mainland))
        val regionEnd = AppUtils.getString(this, R.string.word_chinese_mainland).length + regionStart
        agreementText.setSpan(RegionSpan2(this), regionStart, regionEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(NoUnderlineSpan(), regionStart, regionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The region word takes the primary text colour, while the two agreement names below take
        // the link accent colour.
        agreementText.setSpan(
            ForegroundColorSpan(AppUtils.getColor(this, R.attr.viewTextFirstColor)),
            regionStart,
            regionEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val userAgreementStart =
            oldAgreementText.indexOf(AppUtils.getString(this, R.string.agreement_content_user_agreement))
        val userAgreementEnd =
            AppUtils.getString(this, R.string.agreement_content_user_agreement).length + userAgreementStart
        agreementText.setSpan(
            UserAgreementSpan2(this),
            userAgreementStart,
            userAgreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreementText.setSpan(NoUnderlineSpan(), userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(
            ForegroundColorSpan(AppUtils.getColor(this, R.attr.linkAccentColor)),
            userAgreementStart,
            userAgreementEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privacyStart =
            oldAgreementText.indexOf(AppUtils.getString(this, R.string.agreement_content_privacy_agreement))
        val privacyEnd =
            AppUtils.getString(this, R.string.agreement_content_privacy_agreement).length + privacyStart
        agreementText.setSpan(PrivacyPolicySpan2(this), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(NoUnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(
            ForegroundColorSpan(AppUtils.getColor(this, R.attr.linkAccentColor)),
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvAgreementTip.text = agreementText
        // Without LinkMovementMethod the TextView does not pass taps on to clickable spans, and
        // the agreement links would not respond.
        binding.tvAgreementTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvSendSmsCode.setOnClickListener(LoginClickListener2(this, 5))
        binding.tvLoginNext.setOnClickListener(LoginClickListener2(this, 6))
        binding.clWeiXinLogin.setOnClickListener(LoginClickListener2(this, 7))
        binding.clOneClickLogin.setOnClickListener(LoginClickListener2(this, 8))
    }

    /**
     * Instead of leaving the login screen, this launches the home screen in a new task; returning
     * true reports the press as handled.
     */
    override fun onBackPressedSupport(): Boolean {
        val home = Intent(Intent.ACTION_MAIN)
        home.addCategory(Intent.CATEGORY_HOME)
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(home)
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling scope cancels any loginFlow still running for this view before the fields it
        // may touch are cleared.
        scope.cancel()
        // The identity check leaves instance alone if it already points to a different fragment.
        if (instance === this) {
            instance = null
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
        dismissLoadingViews()
        // Dismissing before dropping the reference keeps a consent dialog from staying on screen
        // after its view is gone.
        if (agreementDialog != null) {
            agreementDialog!!.dismiss()
        }
        agreementDialog = null
    }
    override fun onResume() {
        super.onResume()

        // Re-reading the stored flag on every resume makes the checkbox image match consent saved
        // while the fragment was not in front.
        if (isConfirmLoginAgreement) {
            binding.imgAgreement.setImageResource(R.mipmap.login_agreement_select)
        } else {
            binding.imgAgreement.setImageResource(R.mipmap.login_agreement_noselect)
        }
    }

    /**
     * 执行登录
     */
    fun performLogin(loginType: Int, info: String) {
        // loginFlow runs on the IO dispatcher inside scope, so it stops when onDestroyView or a
        // later initView cancels that scope.
        scope.launch(Dispatchers.IO) {
            app.login.loginFlow(loginType, this@MainLoginFragment, info)
        }
    }

    /** An answer from outside the screen (3 = WeChat authorisation result, as JSON) continues the login. */
    fun handleLoginResult(loginType: Int, info: String) = performLogin(loginType, info)

    /**
     * Takes its colour from the paint's linkColor and turns the underline off, so the agreement
     * words look like links without being underlined.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

}
