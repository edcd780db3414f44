/*
 * Runs the overseas login screen: e-mail code or password sign-in, Google sign-in, Firebase
 * e-mail-link sign-in, and the language and region pickers. initView wires the buttons, and most
 * sign-in actions first pass through checkUserAgreement. A Google result returns through
 * onActivityResult and goes to loginWithThirdParty, which calls LoginRepository on an IO coroutine
 * in scope. The agreement line is rebuilt from the saved region whenever the region changes.
 * scope, countDown, loginDialog and currentInstance are released in onDestroyView, and initView
 * recreates scope when the view is built again.
 */
package com.briteto.parent.login

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import base.BaseFragment
import com.facebook.CallbackManager
import app.ui.binding.OverseasLoginBinding as FragmentOverseasloginBinding
import com.briteto.parent.me.AdminActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.ui.common.ListDialogs
import callbacks.ListCallback
import ext.resColor
import ext.resString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import log.LogUtils
import app.login.PrivacyPolicySpan
import app.login.RegionSpan
import app.login.UserAgreementSpan
import app.login.VerifyCodeTimer
import app.login.LoginClickListener
import dialogs.DialogHolder as ConfirmDialog
import app.support.AppUtils
import android.support.v4.media.session.SdkUtils.Companion as ListCache
import app.data.TaggedHolder as FragmentBindingDelegate

@SuppressLint("SetTextI18n")
class OverseasLoginFragment : BaseFragment(R.layout.fragment_overseaslogin) {

    /**
     * Static wrappers that let code outside the class reach private members such as
     * gotoAdminActivity, startGoogleSignIn and updateLanguageAndRestart, given a fragment
     * instance.
     */
    companion object {
        /**
         * Set in initView to the fragment whose view was built last, and cleared in onDestroyView
         * only by that same instance.
         */
        var currentInstance: OverseasLoginFragment? = null

        /** Whether [email] has the form of an e-mail address. */
        @JvmStatic
        fun isValidEmail(email: CharSequence?): Boolean =
            !email.isNullOrBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

        @JvmStatic
        fun navigateToAdmin(fragment: OverseasLoginFragment) = fragment.gotoAdminActivity()

        /** The activity hosting the login screen. */
        @JvmStatic
        fun getHostActivity(fragment: OverseasLoginFragment) = fragment._mActivity

        @JvmStatic
        fun startGoogleSignIn(fragment: OverseasLoginFragment) = fragment.startGoogleSignIn()

        /** Language list choice [index]: saved, and the login page restarts in it. */
        @JvmStatic
        fun applyLanguageSelection(fragment: OverseasLoginFragment, index: Int) = fragment.updateLanguageAndRestart(index)
    }

    /**
     * Log tag for every log call here; logTag exposes it outside the class.
     */
    private val TAG = "OverseasLoginFragment"
    val logTag get() = TAG

    /** 0: e-mail + code form shown, 1: e-mail + password form shown (LoginClickListener 2 switches). */
    var counter = 0

    /**
     * View binding for fragment_overseaslogin, supplied by a delegate that is given this fragment.
     */
    val binding: FragmentOverseasloginBinding by FragmentBindingDelegate(FragmentOverseasloginBinding::class.java, this)

    /**
     * Preference-backed address under key "inEmail", default empty; onStart reads it to finish an
     * e-mail-link sign-in and skips that sign-in when it is empty.
     */
    private val inEmail by PreferenceDelegate<String>("inEmail", "")

    /**
     * Main-thread scope with a SupervisorJob, so one failed child does not cancel the others; it
     * is cancelled in onDestroyView and rebuilt in initView.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var countDown: VerifyCodeTimer? = null
    /**
     * Request code for the Google sign-in activity; onActivityResult matches it to tell that
     * result apart from others.
     */
    private val googleSignInRequest: Int = 9001

    private lateinit var auth: FirebaseAuth
    /**
     * Every activity result is forwarded to this callback manager before the Google check.
     */
    private lateinit var callbackManager: CallbackManager

    /**
     * Dialog shown when Google Play services are unavailable; kept here so onResume does not stack
     * a new one on each resume.
     */
    private var loginDialog: ConfirmDialog? = null

    private var countClickTitle: Int = 0

    override fun initView() {
        // A scope cancelled in onDestroyView can no longer launch, so a rebuilt view needs a fresh
        // one before loginWithThirdParty can run.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // The language switch is hidden when AppSettingMgr reports isJzsh.
        binding.tvLanguage.visibility = if (AppSettingMgr.getInstance().isJzsh) View.GONE else View.VISIBLE
        auth = FirebaseAuth.getInstance()
        callbackManager = CallbackManager.Factory.create()
        currentInstance = this@OverseasLoginFragment
        // Shows both labels joined by a slash, e.g. "Forgot password/Set password".
        binding.tvForgetPwd.text = "${resString(R.string.login_Forgot_password)}/${resString(R.string.login_set_password)}"

        //TOP bar
        binding.clTop.setOnClickListener {
            // Called without a callback, so a tap on the top bar only asks for agreement when it
            // has not been given yet.
            checkUserAgreement()
        }
        // A long press on the title opens AdminActivity; returning true consumes the event.
        binding.tvTopTitle.setOnLongClickListener {
            countClickTitle++
            gotoAdminActivity()
            return@setOnLongClickListener true
        }

        //底部切换语言
        binding.tvLanguage.setOnClickListener { showLanguageDialog() }
        binding.tvLoginWithPwd.setOnClickListener(LoginClickListener(this, 2))

        //                忘记密码
        binding.tvForgetPwd.setOnClickListener(LoginClickListener(this, 3))


        // Rebuilds the agreement line only when the value is true; null and false are ignored.
        AppSettingMgr.getInstance().ipCountryLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { region ->
                if (region) {
                    setupAgreementText()
                }
            }
        })
        // Builds the line once at once, so it is shown before any LiveData value arrives.
        setupAgreementText()

        //验证码登录
        binding.tvSendEmailCode.setOnClickListener {
            loginWithEmailCode()
        }
        //下一步按钮
        binding.tvLoginNext.setOnClickListener {
            //校验是否同意用户协议
            checkUserAgreement {
                nextWithCheckAgreement()
            }
        }
        //三方登录
        binding.clGoogleLogin.setOnClickListener {
            //校验是否同意用户协议
            checkUserAgreement {
                startGoogleSignIn()
            }
        }
    }

    /** Sends the e-mail code for the address typed in. */
    private fun loginWithEmailCode() = LoginClickListener(this, 4).onClick(binding.tvSendEmailCode)

    /** Signs in with the form shown (e-mail + code, or e-mail + password). */
    private fun nextWithCheckAgreement() = LoginClickListener(this, 5).onClick(binding.tvLoginNext)

    /**
     * Runs [onAgreed] once the user agreement and privacy policy are accepted: at once when they were
     * accepted before, otherwise after the user agrees in a dialog (refusing runs nothing).
     */
    private fun checkUserAgreement(onAgreed: (() -> Unit)? = null) {
        // The flag lives on MainLoginFragment, so agreeing on either login screen lets later
        // checks on both skip the dialog.
        if (MainLoginFragment.isConfirmLoginAgreement) {
            onAgreed?.invoke()
            return
        }
        androidx.appcompat.app.AlertDialog.Builder(_mActivity)
            .setTitle(resString(R.string.agreement_title))
            .setMessage(
                resString(R.string.agreement_read_and_agree) + ": " + resString(R.string.agreement_content_user_agreement) +
                    ", " + resString(R.string.agreement_content_privacy_agreement)
            )
            .setPositiveButton(resString(R.string.agreement_agree)) { _, _ ->
                MainLoginFragment.isConfirmLoginAgreement = true
                // Agreeing sets the shared flag first, so a second tap runs straight away; the
                // negative button has no listener and only closes the dialog.
                onAgreed?.invoke()
            }
            .setNegativeButton(resString(R.string.agreement_refuse), null)
            .show()
    }

    @Suppress("DEPRECATION")
    private fun startGoogleSignIn() {
        // requestEmail is needed for account.email, which fills the e-mail field and is passed to
        // the third-party login.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        GoogleSignIn.getClient(_mActivity, gso)?.signInIntent?.also {
            // The result arrives in onActivityResult under googleSignInRequest.
            startActivityForResult(it, googleSignInRequest)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.debug(TAG, "onActivityResult requestCode = $requestCode ,resultCode = $resultCode")

        callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == googleSignInRequest) {
            // getResult throws ApiException when sign-in failed or was cancelled. The catch takes
            // any Throwable, logs it and shows its localized message as a toast.
            try {
                //登录成功后返回账户信息
                val account =
                    GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                // Puts the Google address into the e-mail field as well as sending it to the login
                // below.
                binding.inEmail.setText(account.email)

                LogUtils.error(
                    TAG,
                    "Google登录成功 id =${account.id},displayName = ${account.displayName},photoUrl = ${account.photoUrl},email = ${account.email}"
                )

                // Login type 2 with an empty e-mail and empty bind e-mail and code; each null
                // account field becomes an empty string.
                loginWithThirdParty(
                    2,
                    "",
                    "Google",
                    account.id ?: "",
                    account.email ?: "",
                    account.displayName ?: "",
                    account.photoUrl?.toString() ?: "",
                    "",
                    ""
                )
            } catch (ex: Throwable) {
                LogUtils.error(TAG, "Google sign in failed = $ex")
                ToastUtils.showToast(ex.localizedMessage)
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Back opens the home screen in a new task instead of popping this screen. Returning true
        // marks the press as handled, so the login screen stays behind.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.cancel()
        // Cleared only when it still points at this instance, so an older fragment's teardown
        // cannot erase a newer instance.
        if (currentInstance == this) {
            currentInstance = null
        }
        // The code countdown is stopped and dropped so it cannot outlive the view.
        countDown?.cancel()
        countDown = null
        AppUtils.dismissLoadingViews()
        // Dismissed and nulled so the next onResume builds a new dialog for the new view.
        loginDialog?.dismiss()
        loginDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, because Play services may change while the app is in the
        // background.
        val resultAPI = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_mActivity)
        if (resultAPI != ConnectionResult.SUCCESS) {
            // Google Play 服务不可用我使用dialog
            if (loginDialog == null || loginDialog?.state == 3) {
                loginDialog = ListCache.requestAuth(
                    _mActivity,
                    "设备不支持GooglePlay服务",
                    "请选择中国大陆进行账号注册和登录，否则会导致账号数据异常和无法使用地图和开通会员。",
                    "我明白。",
                    "切换国家或地区",
                    {},
                    { showRegionDialog() }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()


        val tag = TAG
        // Handles a link that opened the activity, such as a Firebase sign-in e-mail link.
        val activityIntent = _mActivity.intent
        if (activityIntent != null) {
            val data = activityIntent.data
            if (data != null) {
                val emailLink = data.toString()
                LogUtils.debug(tag, "emailLink = $emailLink")
                // Clearing the data keeps the same link from being handled again on the next
                // onStart.
                _mActivity.intent.data = null

                // Confirm the link is a sign-in with email link.
                if (auth.isSignInWithEmailLink(emailLink)) {
                    //邮箱不能为空
                    if (inEmail.isNotEmpty()) {
                        // The client SDK will parse the code from the link for you.
                        auth.signInWithEmailLink(
                            inEmail, emailLink
                        ).addOnCompleteListener { task ->
                            LogUtils.debug(TAG, "signInWithEmailLink isSuccessful = ${task.isSuccessful}")
                        }
                    }
                }
            }
        }

        // The last Google account and the Firebase current user are only logged here.
        val account = GoogleSignIn.getLastSignedInAccount(_mActivity)
        if (account != null) {
            val displayName = account.displayName
            val email = account.email
            LogUtils.debug(tag, "User is already signed in:$displayName，$email")
        }
        LogUtils.info(
            tag,
            "auth.currentUser = ${auth.currentUser?.email} ,id =${auth.currentUser?.uid},displayName = ${auth.currentUser?.displayName},photoUrl = ${auth.currentUser?.photoUrl}"
        )
    }

    fun showLanguageDialog() {
        val items = ArrayList<String>()
        // A language with transResId 0 shows its name alone; any other gets the second string in
        // brackets, e.g. "Deutsch (German)".
        AppSettingMgr.getInstance().languageList.forEach {
            if (it.transResId == 0) {
                items.add(resString(it.resId))
            } else {
                items.add("${resString(it.resId)} (${resString(it.transResId)})")
            }
        }
        // indexOfFirst gives -1 when no language matches the saved value, and that -1 is passed on
        // as the preselected index.
        ListDialogs.showSelectableListDialog(
            _mActivity,
            resString(R.string.login_please_select_language),
            // 获取当前值的index
            AppSettingMgr.getInstance().languageList.indexOfFirst { it.value == AppSettingMgr.getInstance().userAppConfigModel?.languageValue },
            items,
            object : ListCallback {
                override fun onSelect(which: Int, selected: String?) {
                    //切换语言
                    updateLanguageAndRestart(which)
                }
            }
        )
    }

    fun showRegionDialog() {
        val items = ArrayList<String>()
        AppSettingMgr.getInstance().countryList.forEach {
            items.add(resString(it.countryName))
        }
        // Items follow countryList order, so the chosen index maps straight back to
        // countryList[which].
        ListDialogs.showBottomSheetList(
            _mActivity,
            resString(R.string.login_please_select_region),
            // 获取当前值的index
            AppSettingMgr.getInstance().countryList
                .indexOfFirst { it.countryCode == AppSettingMgr.getInstance().userAppConfigModel?.loginCountryCode },
            items,
            object : ListCallback {
                override fun onSelect(which: Int, selected: String?) {
                    //切换地区
                    AppSettingMgr.getInstance().userAppConfigModel?.loginCountryCode =
                        AppSettingMgr.getInstance().countryList[which].countryCode
                    // The new code is saved before setupAgreementText reads it back. If
                    // userAppConfigModel is null, the assignment is skipped but saving and
                    // rebuilding still run.
                    AppSettingMgr.getInstance().updateUserAppConfigModel(null)
                    setupAgreementText()
                }
            }
        )
    }

    // Saves the chosen language and restarts the login screen with it
    private fun updateLanguageAndRestart(index: Int) {
        // index must be valid for languageList, or the lookup throws. Nothing changes when
        // userAppConfigModel is null, yet the activity still restarts.
        AppSettingMgr.getInstance().userAppConfigModel?.languageValue =
            AppSettingMgr.getInstance().languageList[index].value
        AppSettingMgr.getInstance().updateUserAppConfigModel(null)
        AppSettingMgr.getInstance().setLanguage(_mActivity, true)
        // Starting LoginActivity and finishing the current one rebuilds the screen in the newly
        // applied language.
        _mActivity.startActivity(Intent(_mActivity, LoginActivity::class.java))
        _mActivity.finish()
    }

    private fun gotoAdminActivity() {
        AdminActivity.start(_mActivity)
    }

    fun loginWithThirdParty(
        loginType: Int,
        email: String,
        thirdPartyType: String,
        thirdPartyId: String,
        thirdPartyMail: String,
        displayName: String,
        photoUrl: String,
        bindEmail: String,
        bindEmailCode: String
    ) {
        // Runs the repository call on the IO dispatcher inside scope, so it is cancelled with the
        // view. No result is handled here.
        scope.launch(Dispatchers.IO) {
            // Arguments are reordered for the repository: id, mail, type, name, photo, then email,
            // bind e-mail and bind code.
            LoginRepository.loginWithThirdParty(
                loginType,
                thirdPartyId,
                thirdPartyMail,
                thirdPartyType,
                displayName,
                photoUrl,
                email,
                bindEmail,
                bindEmailCode
            )
        }
    }

    // Builds the agreement line with clickable region, user agreement and privacy policy parts
    fun setupAgreementText() {
        // The region comes from the saved loginCountryCode; with no match the word_unknow string
        // is shown.
        val country = AppSettingMgr.getInstance().countryList.firstOrNull {
            it.countryCode == AppSettingMgr.getInstance().userAppConfigModel?.loginCountryCode
        }
        val region = resString(country?.countryName ?: R.string.word_unknow)
        val tip1 = resString(R.string.login_agreement_tip_1)
        val tip2 = resString(R.string.login_agreement_tip_2)
        val userAgreement = resString(R.string.agreement_content_user_agreement)
        val tip3 = resString(R.string.login_agreement_tip_3)
        val privacyAgreement = resString(R.string.agreement_content_privacy_agreement)
        val text = "$tip1$region$tip2$userAgreement$tip3$privacyAgreement"
        val spannable = SpannableString(text)

        // Each span range is found with indexOf, which returns the first match, so this assumes
        // each phrase first appears at its own place. Example: a 6-character tip1 and region
        // "Japan" give regionStart 6 and regionEnd 11.
        val regionStart = text.indexOf(region)
        val regionEnd = region.length + regionStart
        // The region part opens the region picker through RegionSpan, has no underline and is
        // drawn in text_black.
        spannable.setSpan(RegionSpan(this), regionStart, regionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(MainLoginFragment.NoUnderlineSpan(), regionStart, regionEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(resColor(R.color.text_black)),
            regionStart,
            regionEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The user agreement and privacy policy parts below get click spans, no underline and
        // main_green text.
        val userStart = text.indexOf(resString(R.string.agreement_content_user_agreement))
        val userEnd = resString(R.string.agreement_content_user_agreement).length + userStart
        spannable.setSpan(UserAgreementSpan(this), userStart, userEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(MainLoginFragment.NoUnderlineSpan(), userStart, userEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(resColor(R.color.main_green)),
            userStart,
            userEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val privacyStart = text.indexOf(resString(R.string.agreement_content_privacy_agreement))
        val privacyEnd = resString(R.string.agreement_content_privacy_agreement).length + privacyStart
        spannable.setSpan(PrivacyPolicySpan(this), privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(MainLoginFragment.NoUnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(resColor(R.color.main_green)),
            privacyStart,
            privacyEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.tvAgreementTip.text = spannable
        // LinkMovementMethod is needed for the click spans in the TextView to receive taps.
        binding.tvAgreementTip.movementMethod = LinkMovementMethod.getInstance()
    }
}
