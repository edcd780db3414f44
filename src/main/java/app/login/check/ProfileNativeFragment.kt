package app.login.check

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.control.UserDataManager
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.control.LoginMgr
import app.data.TaggedHolder
import app.membership.MembershipUtils
import app.ui.binding.ProfileBinding
import base.BaseFragment
import coil.load
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.me.PersonalInfoActivity
import com.briteto.parent.me.model.ProfileMembershipLogic
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import help.HelpCenter
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The Me tab of HomeActivity: the account header, the membership card and the rows that
 * [ProfileClickListener] maps to their screens; [ProfileUpdateHandler] redraws it as the user,
 * binding, membership and unread-message data change.
 */
class ProfileNativeFragment : BaseFragment(R.layout.fragment_profile_native) {

    val binding: ProfileBinding by TaggedHolder(ProfileBinding::class.java, this)

    /** Last loaded WeChat/store subscription state; drawn once [isMembershipLoaded] is set. */
    var subscriptionState = ProfileMembershipSubscriptionState()
    var isMembershipLoaded = false

    override fun initView() {
        val b = binding
        // Row -> click index, as ProfileClickListener reads them.
        b.parentIosPhone.setOnClickListener(ProfileClickListener(this, 0))
        b.healthDevicePassword.setOnClickListener(ProfileClickListener(this, 1))
        b.settingsIcon.setOnClickListener(ProfileClickListener(this, 2))
        b.vipCard.setOnClickListener(ProfileClickListener(this, 3))
        b.userActivity.setOnClickListener(ProfileClickListener(this, 4))
        b.shareInvite.setOnClickListener(ProfileClickListener(this, 5))
        b.familyMembers.setOnClickListener(ProfileClickListener(this, 6))
        b.childDeviceList.setOnClickListener(ProfileClickListener(this, 7))
        b.appSettings.setOnClickListener(ProfileClickListener(this, 8))
        b.accountSecurity.setOnClickListener(ProfileClickListener(this, 9))
        b.onlineService.setOnClickListener(ProfileClickListener(this, 10))
        b.userInfo.setOnClickListener(ProfileClickListener(this, 11))
        b.help.setOnClickListener(ProfileClickListener(this, 12))
        b.featureVideo.setOnClickListener(ProfileClickListener(this, 13))
        b.contactServiceButton.setOnClickListener(ProfileClickListener(this, 14))
        b.parentAndroidPhone.setOnClickListener(ProfileClickListener(this, 15))
        // The floating contact button can be dragged up and down; its badge follows it.
        b.contactServiceButton.setOnTouchListener(
            DragTouchListener(
                Ref.FloatRef(), Ref.BooleanRef(), Ref.FloatRef(), Ref.FloatRef(), this,
                Ref.FloatRef(), Ref.FloatRef(), 0
            )
        )
        b.swipeRefreshLayout.setOnRefreshListener { refreshAllData(this) }

        val loginMgr = LoginMgr.instance
        val dataMgr = UserDataManager.instance
        loginMgr.userInfoLiveData.observe(viewLifecycleOwner, app.login.ObserverAdapter(ProfileUpdateHandler(this, 0)))
        loginMgr.bindInfoLiveData.observe(viewLifecycleOwner, app.login.ObserverAdapter(ProfileUpdateHandler(this, 3), 0.toByte()))
        dataMgr.unreadCount.observe(viewLifecycleOwner, Observer { ProfileUpdateHandler(this, 2).invoke(it ?: 0) })
        dataMgr.emptyState.observe(viewLifecycleOwner, Observer {
            if (it is ProfileMembershipSubscriptionState) ProfileUpdateHandler(this, 1).invoke(it)
        })
        loadUserData()
    }

    /** Draws the account header and the membership card from the stored user info. */
    fun loadUserData() {
        if (view == null) return
        val b = binding
        val userInfo = LoginMgr.instance.userInfoModel
        if (userInfo == null) {
            b.username.text = getString(R.string.profile_guest_name)
            b.userAccount.text = ""
            b.avatar.setImageResource(R.mipmap.login_def_head)
        } else {
            b.username.text = userInfo.name.ifEmpty { userInfo.phoneNumber.ifEmpty { userInfo.mail } }
            b.userAccount.text = userInfo.phoneNumber.ifEmpty { userInfo.mail }
            b.avatar.load(userInfo.avatar.ifEmpty { null }) {
                placeholder(R.mipmap.login_def_head)
                error(R.mipmap.login_def_head)
            }
        }
        val deviceCount = LoginMgr.instance.bindInfoModel.deviceUserList.size
        b.childDeviceListTitle.text = getString(R.string.child_device_list_title_count, deviceCount)
        updateMembershipView()
    }

    /**
     * Fills the membership card: the expiry of the basic and senior memberships and, once the
     * subscription state is loaded, the active renewal subscription.
     */
    fun updateMembershipView() {
        if (view == null) return
        val b = binding
        val userInfo = LoginMgr.instance.userInfoModel
        val nowMillis = System.currentTimeMillis()
        val vipExpiry = userInfo?.expiryTimestamp ?: 0L
        val svipExpiry = userInfo?.seniorExpiryTimestamp ?: 0L
        b.vipCardTitle.text = getString(if (svipExpiry > nowMillis) R.string.me_profile_svip else R.string.me_profile_vip)
        b.vipCardExpiry.text = expiryText(svipExpiry, nowMillis)
        b.vipCardVipExpiry.text = expiryText(vipExpiry, nowMillis)
        val productType = if (isMembershipLoaded) {
            ProfileMembershipLogic.activeSubscriptionProductType(
                subscriptionState, svipExpiry > nowMillis, vipExpiry, svipExpiry, nowMillis
            )
        } else ""
        b.vipCardSubscription.visibility = if (productType.isEmpty()) View.GONE else View.VISIBLE
        b.vipCardSubscription.text = productType
    }

    private fun expiryText(expiryMillis: Long, nowMillis: Long): String =
        if (expiryMillis > nowMillis) {
            getString(
                R.string.me_profile_expiry,
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(expiryMillis))
            )
        } else getString(R.string.me_profile_not_open)

    companion object {
        @JvmStatic
        fun openSettings(fragment: ProfileNativeFragment) {
            fragment.startActivity(Intent(fragment.requireContext(), AppSettingActivity::class.java))
        }

        @JvmStatic
        fun openVipCard(fragment: ProfileNativeFragment) {
            MembershipUtils.openMembership(fragment.requireActivity(), AppUrls.getVipCardUrlWithParams())
        }

        @JvmStatic
        fun openUserActivity(fragment: ProfileNativeFragment) {
            MKWebViewActivity.start(
                fragment.context,
                AppUrls.webBaseUrl() + "activity?language=\${language}&token=\${token}&userid=\${userid}",
                MkWebBridge.instance
            )
        }

        @JvmStatic
        fun shareInvite(fragment: ProfileNativeFragment) {
            MKWebViewActivity.start(
                fragment.context,
                AppUrls.webBaseUrl() + "invite?language=\${language}&token=\${token}&userid=\${userid}",
                MkWebBridge.instance
            )
        }

        @JvmStatic
        fun openFamilyMembers(fragment: ProfileNativeFragment) {
            FamilyMembersActivity.openFamilyMembers(fragment.requireContext())
        }

        @JvmStatic
        fun openUserInfo(fragment: ProfileNativeFragment) {
            fragment.startActivity(Intent(fragment.requireContext(), PersonalInfoActivity::class.java))
        }

        @JvmStatic
        fun openHelp(fragment: ProfileNativeFragment) {
            HelpCenter.open(fragment.requireActivity())
        }

        @JvmStatic
        fun openFeatureVideo(fragment: ProfileNativeFragment) {
            MKWebViewActivity.start(
                fragment.context,
                AppUrls.websiteBaseUrl() + "videopage?language=\${language}",
                MkWebBridge.instance
            )
        }

        /** Redraws the membership card (posted after a purchase or a subscription change). */
        @JvmStatic
        fun refreshMembership(fragment: ProfileNativeFragment) {
            fragment.updateMembershipView()
        }

        /** Reloads user info, devices, unread messages and membership, then ends the pull-to-refresh. */
        @JvmStatic
        fun refreshAllData(fragment: ProfileNativeFragment) {
            if (fragment.view == null) return
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                try {
                    runCatching { LoginMgr.instance.refreshUserInfo() }
                    runCatching { LoginMgr.instance.refreshChildDevices(fragment.activity) }
                    runCatching { UserDataManager.instance.refresh() }
                    fragment.loadUserData()
                } finally {
                    if (fragment.view != null) fragment.binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }
    }
}

// Names under which ProfileUpdateHandler and DragTouchListener read the Me tab's views.
/** The unread dot on the floating contact-service button. */
val ProfileBinding.messageDot: View get() = root.findViewById(R.id.view_contact_service_dot)
val ProfileBinding.messageCount: TextView get() = contactServiceNum
val ProfileBinding.messageCountBadge: TextView get() = contactServiceBadge
val ProfileBinding.childDeviceTitle: TextView get() = childDeviceListTitle
val ProfileBinding.childDeviceManageLabel: TextView get() = childDeviceCount
/** The view that moves with the dragged contact-service button. */
val ProfileBinding.followView: View get() = contactServiceBadge
