/*
 * Shows the signed-in user's avatar, name and phone or email, and rows whose visibility depends on
 * isCNCountry. User data comes from LoginMgr: bindUserInfo fills the views at once from the cached
 * model, and an observer on userInfoLiveData keeps them current. Confirmation dialogs are drawn
 * with Compose in dialogHost: userState holds the pending PersonalInfoAction, renderContent draws
 * nothing while it is null, and setUserState changes it, which triggers recomposition. logout
 * clears that state, logs out through LoginMgr and writes an info log entry on the IO dispatcher.
 */
package com.briteto.parent.me

import app.control.LoginMgr
import android.os.Build
import android.widget.TextView
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.briteto.parent.login.model.UserInfoModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import app.ui.binding.PersonalInfoBinding as ActivityPersonalInfoBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogWriteTask
import app.login.check.PersonalInfoAction
import app.login.check.PersonalInfoClickListener
import app.login.check.PersonalInfoContent2
import statusbar.StatusBarUtils
import app.melnelin.MappingLambda
import tasks.RightButtonTask
import resources.ResourceUtils
import titlebar.boldRightButton
import androidx.compose.ui.platform.ViewCompositionStrategy
import viewbinding.ActivityViewBindingDelegate
import app.bootstrap.MkWebBridge
import windowutil.WindowUtils

class PersonalInfoActivity : BaseActivity(R.layout.activity_personal_info) {
    companion object {
        @JvmField
        val bindingFactory = app.guard3.AppRequestHelper(20)
    }

    val binding by ActivityViewBindingDelegate(ActivityPersonalInfoBinding::class.java, this)
    /**
     * Because it is Compose state, every write recomposes renderContent; null means no dialog is
     * shown.
     */
    var userState by mutableStateOf<PersonalInfoAction?>(null)

    override fun initView() {
        binding.commonTitle.setTitle(getString(R.string.personal_info_title))
        binding.commonTitle.setRightText("")
        binding.commonTitle.setOnBackClickListener(PersonalInfoClickListener(this, 0))
        binding.commonTitle.boldRightButton()
        // The !! throws if the title layout has no tv_right_button view.
        val rightText = binding.commonTitle.findViewById<TextView>(R.id.tv_right_button)!!
        // The right button starts gone; it is handed to the RightButtonTask launched at the end of
        // initView in lifecycleScope, which is cancelled on destroy.
        rightText.isGone = true
        rightText.setOnClickListener(PersonalInfoClickListener(this, 1))
        // When isCn is true the phone, order divider, gift center and change-phone rows show; when
        // it is false, of these only the email row shows.
        val isCn = AppSettingMgr.getInstance().isCNCountry
        binding.rowPhone.isVisible = isCn
        binding.rowEmail.isVisible = !isCn
        binding.dividerOrder.isVisible = isCn
        binding.rowGiftCenter.isVisible = isCn
        binding.dividerGiftCenter.isVisible = isCn
        binding.rowChangePhone.isVisible = isCn
        val loginMgr = LoginMgr.getInstance()
        // The cached model is bound first so the screen is not blank before the LiveData emits;
        // the observer is tied to this activity's lifecycle.
        bindUserInfo(loginMgr.userInfoModel)
        loginMgr.userInfoLiveData.observe(this, app.login.ObserverAdapter(app.callback.MultiFunctionReference(this, 1)))
        binding.rowOrder.setOnClickListener(PersonalInfoClickListener(this, 2))
        binding.rowGiftCenter.setOnClickListener(PersonalInfoClickListener(this, 3))
        binding.rowChangePhone.setOnClickListener(PersonalInfoClickListener(this, 4))
        binding.buttonLogout.setOnClickListener(PersonalInfoClickListener(this, 5))
        binding.buttonDeleteAccount.setOnClickListener(PersonalInfoClickListener(this, 6))
        // This strategy keeps the composition through view detach and disposes of it only when the
        // view tree's lifecycle is destroyed.
        binding.dialogHost.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.dialogHost.setContent { renderContent() }
        lifecycleScope.launch(block = RightButtonTask(this, rightText, null, 13))
    }

    @Composable
    fun renderContent() {
        // Returning early with no state means nothing is composed, so no dialog is shown.
        val action = userState ?: return
        val rowColor = Color(ResourceUtils.getAttrColor(this, R.attr.itemViewBackground))
        val titleColor = Color(ResourceUtils.getAttrColor(this, R.attr.viewTextAccentColor))
        val secondaryColor = Color(ResourceUtils.getAttrColor(this, R.attr.viewTextSecondColor))
        val dividerColor = Color(getColor(R.color.main_blue))
        // Both schemes get the same four colours, so night mode changes only the colours the
        // scheme builders fill by default.
        val colors = if (AppSettingMgr.getInstance().isNighModel) {
            darkColorScheme(
                primary = dividerColor,
                surface = rowColor,
                onSurface = titleColor,
                onSurfaceVariant = secondaryColor,
            )
        } else {
            lightColorScheme(
                primary = dividerColor,
                surface = rowColor,
                onSurface = titleColor,
                onSurfaceVariant = secondaryColor,
            )
        }
        // The when is used as a value with no else branch, so it must cover every
        // PersonalInfoAction constant; adding a constant needs a branch here.
        val message = when (action) {
            PersonalInfoAction.LOGOUT -> getString(R.string.personal_info_logout_confirm)
            PersonalInfoAction.DELETE_ACCOUNT -> getString(R.string.personal_info_delete_account_confirm)
            PersonalInfoAction.UNBIND_FIRST -> getString(R.string.personal_info_delete_account_unbind_first)
        }
        MaterialTheme(colorScheme = colors) {
            // The first commit's dialog body: its colours go in packed, as it reads them.
            j1.DecompiledLambda.content(
                PersonalInfoContent2(
                    this@PersonalInfoActivity, rowColor.value.toLong(), titleColor.value.toLong(),
                    secondaryColor.value.toLong(), action, message,
                )
            ).invoke()
        }
    }

    /** [renderContent] called from a composer-driven caller, with its composer and change flags. */
    fun renderContent(changed: Int, composer: Any?) {
        // The composable lambda is cast to a two-argument function and called with the given
        // composer and flags; a composer argument that is not a Composer throws
        // ClassCastException.
        val content: @Composable () -> Unit = { renderContent() }
        @Suppress("UNCHECKED_CAST")
        (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer as androidx.compose.runtime.Composer, changed)
    }

    fun logout(s: String) {
        // The state is cleared first so the confirmation dialog goes away before the logout runs.
        setUserState(null)
        LoginMgr.getInstance().logout(this, "")
        val message = "logout confirmed from=$s"
        // A new CoroutineScope has no parent job tied to this activity, so the log write is not
        // cancelled when the activity finishes.
        CoroutineScope(Dispatchers.IO).launch(
            Dispatchers.IO,
            block = LogWriteTask("INFO", "PersonalInfoActivity", message, null, 8),
        )
    }

    fun openWebPage(s: String) {
        // Opens the page at s in MKWebViewActivity with the DEFAULT bridge.
        MKWebViewActivity.start(this, s, MkWebBridge.DEFAULT, MappingLambda(25))
    }

    /**
     * The JVM name updateUserState avoids a clash with the setter that the userState property
     * already generates under the name setUserState with the same parameter type.
     */
    @JvmName("updateUserState")
    fun setUserState(action: PersonalInfoAction?) {
        userState = action
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.applyStyle(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel,
            ResourceUtils.getAttrColor(this, R.attr.mainBackground),
        )
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowUtils.applyNavigationBarStyle(window)
        }
    }

    fun bindUserInfo(userInfoModel: UserInfoModel?) {
        val img = R.mipmap.login_def_head
        // A missing or blank avatar is passed as null, which Coil treats as a failed request, so
        // the default head image shows, cropped to a circle like a loaded avatar.
        binding.imageAvatar.load(userInfoModel?.avatar?.takeIf { it.isNotBlank() }) {
            placeholder(img)
            error(img)
            transformations(CircleCropTransformation())
        }
        // A missing or blank name falls back to the guest name, while a missing phone or email
        // shows as empty text.
        binding.textName.text = userInfoModel?.name?.takeIf { it.isNotBlank() }
            ?: getString(R.string.profile_guest_name)
        binding.textPhone.text = userInfoModel?.phoneNumber.orEmpty()
        binding.textEmail.text = userInfoModel?.mail.orEmpty()
    }
}
