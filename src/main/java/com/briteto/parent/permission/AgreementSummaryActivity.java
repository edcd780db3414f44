/*
 * Screen summarizing the user and privacy agreements. initView builds the greeting line and
 * attaches four AgreementClickListener instances, indices 0 to 3, to the two agreement links and
 * the agree and exit buttons. Consent state comes from the static PrivacyConsent.isConfirmed.
 * isAgreed exposes it to callers, and onResume closes the screen once it reports true.
 */
package com.briteto.parent.permission;

import agreement.AgreementClickListener;
import agreement.PrivacyConsent;

import app.ui.binding.AgreementSummaryBinding;

import com.drabelia.mkbase.base.BaseActivity;
import com.drabelia.mkbase.utils.PreferenceDelegate;
import com.yiqicheng.parental.R;

import app.data.TaggedHolder;

import resources.ResourceUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AgreementSummaryActivity extends BaseActivity {
    public static final PrivacyConsent privacyConsent = new PrivacyConsent();
    /**
     * Preference delegate with a fixed key and a Boolean false default, so reading it before
     * anything is stored yields false.
     */
    public static final PreferenceDelegate privacyAgreementConfirmed = new PreferenceDelegate("ConfirmPrivacyAgreement240801", Boolean.FALSE);
    public final TaggedHolder bindingDelegate;

    public static final KProperty[] bindingProperties = {Reflection.property1(new PropertyReference1Impl(AgreementSummaryActivity.class, "binding", "getBinding()Lcom/briteto/parent/databinding/ActivityAgreementSummaryBinding;", 0))};

    public AgreementSummaryActivity() throws NoSuchMethodException {
        super(R.layout.activity_agreement_summary);
        this.bindingDelegate = new TaggedHolder(AgreementSummaryBinding.class, this);
    }

    public final AgreementSummaryBinding getBinding() {
        return (AgreementSummaryBinding) this.bindingDelegate.getActivityBinding(this, bindingProperties[0]);
    }

    @Override
    public final void initView() {
        // Joins two string resources with a space and a trailing '!', e.g. content "Welcome to"
        // and app name "App" give "Welcome to App!".
        getBinding().tvContent1.setText(ResourceUtils.getString(this, R.string.agreement_content_1) + ' ' + ResourceUtils.getString(this, R.string.app_name) + '!');
        getBinding().tvContentUserAgreement.setOnClickListener(new AgreementClickListener(this, 0));
        getBinding().tvContentPrivacyAgreement.setOnClickListener(new AgreementClickListener(this, 1));
        getBinding().btAgree.setOnClickListener(new AgreementClickListener(this, 2));
        getBinding().btExit.setOnClickListener(new AgreementClickListener(this, 3));
    }

    /**
     * Same result as PrivacyConsent.isConfirmed; other screens can call this without starting the
     * activity.
     */
    public static boolean isAgreed() {
        return PrivacyConsent.isConfirmed();
    }

    public static void start(android.content.Context context) {
        context.startActivity(new android.content.Intent(context, AgreementSummaryActivity.class));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing left to show once the agreement has been accepted.
        if (PrivacyConsent.isConfirmed()) {
            finish();
        }
    }
}
