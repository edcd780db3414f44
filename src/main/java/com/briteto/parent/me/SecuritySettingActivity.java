/*
 * Security settings screen showing privacy and control switches. initView wires a click listener
 * to the back button, a text link and four switches, each identified by an index, and observes two
 * LiveData sources with this activity as lifecycle owner. onResume then resets the four switches
 * from the user app config model held by AppSettingMgr. A missing model shows every switch
 * unchecked.
 */
package com.briteto.parent.me;

import app.control.LoginMgr;

import app.login.check.SecuritySettingClickListener;
import app.login.check.SecuritySettingUiUpdater;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;

import app.ui.binding.SecuritySettingBinding;

import com.briteto.parent.me.model.UserAppConfigModel;
import com.briteto.parent.me.viewmodel.AppSettingMgr;
import com.drabelia.mkbase.base.BaseActivity;
import com.yiqicheng.parental.R;

import app.data.TaggedHolder;

import app.login.LongClickHandler;

import app.guard3.AppRequestHelper;

import app.melnelin.ConsumerObserver;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

public final class SecuritySettingActivity extends BaseActivity {
    public static final AppRequestHelper helper = new AppRequestHelper(16);
    public final TaggedHolder bindingDelegate;

    /**
     * Holds only one property reference; getBinding uses entry 0 to fetch the binding from the
     * holder.
     */
    public static final KProperty[] bindingProperties = {Reflection.property1(new PropertyReference1Impl(SecuritySettingActivity.class, "binding", "getBinding()Lcom/briteto/parent/databinding/ActivitySecuritySettingBinding;", 0))};

    public SecuritySettingActivity() throws NoSuchMethodException {
        super(R.layout.activity_security_setting);
        this.bindingDelegate = new TaggedHolder(SecuritySettingBinding.class, this);
    }

    public final SecuritySettingBinding getBinding() {
        return (SecuritySettingBinding) this.bindingDelegate.getActivityBinding(this, bindingProperties[0]);
    }

    @Override
    public final void initView() {
        // Listener indices 0 to 5 on this class select the action for the back button,
        // tvControlOpen and the four switches; each index is used once.
        getBinding().commonTitle.setOnBackClickListener(new SecuritySettingClickListener(this, 0));
        getBinding().tvPrivacyTip.setOnLongClickListener(new LongClickHandler(this, 3));
        // Observing with this activity as lifecycle owner means updates reach the updater only
        // while the screen is active, and the observer is dropped when the activity is destroyed.
        LiveData userInfoLiveData = LoginMgr.Companion.getInstance().getUserInfoLiveData();
        SecuritySettingUiUpdater securitySettingUiUpdater = new SecuritySettingUiUpdater(this, 0);
        userInfoLiveData.observe(this, new ConsumerObserver(securitySettingUiUpdater, 2));
        getBinding().tvControlOpen.setOnClickListener(new SecuritySettingClickListener(this, 1));
        getBinding().swUseSecurityPwd.setOnClickListener(new SecuritySettingClickListener(this, 2));
        getBinding().swPrivacyPwd.setOnClickListener(new SecuritySettingClickListener(this, 3));
        getBinding().swPrivacyFaceid.setOnClickListener(new SecuritySettingClickListener(this, 4));
        getBinding().swNocheckOpen.setOnClickListener(new SecuritySettingClickListener(this, 5));
        AppSettingMgr.Companion companion = AppSettingMgr.Companion;
        // Second observation on the flag-secure LiveData, using updater index 1 so it is handled
        // separately from the user info updates, which use index 0.
        LiveData flagSecureLiveData = companion.getInstance().getFlagSecureLiveData();
        SecuritySettingUiUpdater securitySettingUiUpdater2 = new SecuritySettingUiUpdater(this, 1);
        flagSecureLiveData.observe(this, new ConsumerObserver(securitySettingUiUpdater2, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        SwitchCompat switchCompat = getBinding().swPrivacyPwd;
        UserAppConfigModel userAppConfigModel = AppSettingMgr.Companion.getInstance().getUserAppConfigModel();
        // Each switch is set from the config model fetched again from the singleton; a null model
        // leaves the switch unchecked. Running in onResume undoes any toggle the switch made on
        // click that was not stored in the model.
        switchCompat.setChecked(userAppConfigModel != null ? userAppConfigModel.getPrivacyDevicePwd() : false);
        SwitchCompat switchCompat2 = getBinding().swPrivacyFaceid;
        UserAppConfigModel userAppConfigModel2 = AppSettingMgr.Companion.getInstance().getUserAppConfigModel();
        switchCompat2.setChecked(userAppConfigModel2 != null ? userAppConfigModel2.getPrivacyFaceId() : false);
        SwitchCompat switchCompat3 = getBinding().swNocheckOpen;
        UserAppConfigModel userAppConfigModel3 = AppSettingMgr.Companion.getInstance().getUserAppConfigModel();
        switchCompat3.setChecked(userAppConfigModel3 != null ? userAppConfigModel3.getNoCheckOpenParent() : false);
        SwitchCompat switchCompat4 = getBinding().swUseSecurityPwd;
        UserAppConfigModel userAppConfigModel4 = AppSettingMgr.Companion.getInstance().getUserAppConfigModel();
        switchCompat4.setChecked(userAppConfigModel4 != null ? userAppConfigModel4.getUnbindAndSuspendControlUseSecurityPwd() : false);
    }
}
