/*
 * Screen for viewing and switching the server addresses the app uses. The layout binding is
 * created lazily through a holder keyed by a Kotlin property reference, and initView attaches one
 * listener per button. The listeners are told apart by an integer index. Every onResume calls
 * refreshInfo, which reads the active addresses from AppUrls getters and the locally saved ones
 * from AppUrls preference delegates, then writes both into the view.
 */
package com.briteto.parent.me;

import app.login.check.AdminClickListener;

import app.ui.binding.AdminBinding;

import app.bootstrap.AppUrls;

import android.content.Context;
import android.content.Intent;

import com.drabelia.mkbase.base.BaseActivity;
import com.yiqicheng.parental.R;

import app.data.TaggedHolder;

import app.guard3.AppRequestHelper;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

public final class AdminActivity extends BaseActivity {

    public static final AppRequestHelper helper = new AppRequestHelper(13);

    /**
     * Single Kotlin property reference to the binding getter; getBinding passes its entry 0 to the
     * holder, so this array and the getter signature string must stay in step.
     */
    public static final KProperty[] bindingProperties = { Reflection.property1(new PropertyReference1Impl(AdminActivity.class, "binding", "getBinding()Lcom/briteto/parent/databinding/ActivityAdminBinding;", 0)) };

    /**
     * Built in the constructor from the binding class and this activity; getBinding reads the
     * binding through it instead of inflating views directly.
     */
    public final TaggedHolder bindingDelegate;

    // Opens the server-address screen (hidden action on the login pages).
    public static void openAdminActivity(Context context) {
        context.startActivity(new Intent(context, AdminActivity.class));
    }

    public static void start(Context context) {
        openAdminActivity(context);
    }

    /**
     * The layout id goes to BaseActivity; the binding holder is created afterwards, before any
     * getBinding call.
     */
    public AdminActivity() throws NoSuchMethodException {
        super(R.layout.activity_admin);
        this.bindingDelegate = new TaggedHolder(AdminBinding.class, this);
    }

    public final AdminBinding getBinding() {
        KProperty property = bindingProperties[0];
        return (AdminBinding) this.bindingDelegate.getActivityBinding(this, property);
    }

    @Override
    public final void initView() {
        AdminBinding binding = getBinding();
        // Every view gets its own AdminClickListener holding this activity and a distinct integer
        // from 0 to 9, so changing an index changes which action a button triggers.
        binding.ivBack.setOnClickListener(new AdminClickListener(this, 0));
        binding.btnChangeProducthost.setOnClickListener(new AdminClickListener(this, 1));
        binding.btnChangeTesthost.setOnClickListener(new AdminClickListener(this, 2));
        binding.btnIntranetConfig.setOnClickListener(new AdminClickListener(this, 3));
        binding.btnChangeActualWeb.setOnClickListener(new AdminClickListener(this, 4));
        binding.btnChangeLocalWeb.setOnClickListener(new AdminClickListener(this, 5));
        binding.btnChangeActualService.setOnClickListener(new AdminClickListener(this, 6));
        binding.btnChangeLocalService.setOnClickListener(new AdminClickListener(this, 7));
        binding.btnChangeActualWebsite.setOnClickListener(new AdminClickListener(this, 8));
        binding.btnChangeLocalWebsite.setOnClickListener(new AdminClickListener(this, 9));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing here rather than only in initView re-reads every address each time the screen
        // comes back to the foreground.
        refreshInfo();
    }

    // Shows the addresses in use and the locally configured ones.
    public final void refreshInfo() {
        AdminBinding binding = getBinding();
        binding.tvCurrentApi.setText(AppUrls.getApiUrl());
        binding.tvCurrentWeb.setText(AppUrls.getWebUrl());
        binding.tvCurrentServiceApi.setText(AppUrls.getChatServiceUrl());
        binding.tvCurrentServiceWeb.setText(AppUrls.getChatUrl());
        binding.tvCurrentWebsite.setText(AppUrls.getWebsiteBaseUrl());
        AdminBinding binding2 = getBinding();
        // Each preference delegate is read with a different entry of AppUrls.urlProperties (1, 3,
        // 8, 7, 5); the index must match the property that delegate belongs to, and the value is
        // cast to String.
        binding2.etIntranetConfig.setText((String) AppUrls.localApiUrlPref.getValue(AppUrls.urlProperties[1]));
        binding2.etLocalWebConfig.setText((String) AppUrls.localWebUrlPref.getValue(AppUrls.urlProperties[3]));
        binding2.etLocalServiceApiConfig.setText((String) AppUrls.localServiceUrlPref.getValue(AppUrls.urlProperties[8]));
        binding2.etLocalServiceWebConfig.setText((String) AppUrls.localServiceWebUrlPref.getValue(AppUrls.urlProperties[7]));
        binding2.etLocalWebsiteConfig.setText((String) AppUrls.localWebsiteUrlPref.getValue(AppUrls.urlProperties[5]));
    }
}
