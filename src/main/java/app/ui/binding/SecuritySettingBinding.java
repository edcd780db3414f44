/*
 * Binds activity_security_setting to typed fields for a screen with four SwitchCompat toggles, two
 * TextViews and a title bar. bind walks 20 ids in a fixed order through uk.a_2.h; 13 of them are
 * presence-only checks and 7 are kept, and the first null result aborts with a
 * NullPointerException naming its id. inflate feeds a layout inflated without a parent into bind,
 * and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.coorchice.library.SuperTextView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

/**
 * Fields are final and assigned once; through bind, each one is a view that passed its null check.
 */
public final class SecuritySettingBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitle;

    /**
     * The four switches are stored in the order sw_nocheck_open, sw_privacy_faceid,
     * sw_privacy_pwd, sw_useSecurityPwd, which is also their lookup order in bind.
     */
    @NonNull
    public final SwitchCompat swNocheckOpen;

    @NonNull
    public final SwitchCompat swPrivacyFaceid;

    @NonNull
    public final SwitchCompat swPrivacyPwd;

    @NonNull
    public final SwitchCompat swUseSecurityPwd;

    @NonNull
    public final TextView tvControlOpen;

    @NonNull
    public final TextView tvPrivacyTip;

    /**
     * Takes the root, the title bar, the four switches and then the two TextViews; all four
     * switches share the type SwitchCompat, so swapping two of those arguments still compiles and
     * binds the wrong field.
     */
    public SecuritySettingBinding(@NonNull LinearLayout linearLayout, @NonNull CommonTitleBar commonTitleBar, @NonNull SwitchCompat switchCompat, @NonNull SwitchCompat switchCompat2, @NonNull SwitchCompat switchCompat3, @NonNull SwitchCompat switchCompat4, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.commonTitle = commonTitleBar;
        this.swNocheckOpen = switchCompat;
        this.swPrivacyFaceid = switchCompat2;
        this.swPrivacyPwd = switchCompat3;
        this.swUseSecurityPwd = switchCompat4;
        this.tvControlOpen = textView;
        this.tvPrivacyTip = textView2;
    }

    @NonNull
    public static SecuritySettingBinding bind(@NonNull View view) {
        // i always holds the id being resolved; for example, if everything through
        // sw_useSecurityPwd is found but tv_control_open is not, the message names
        // tv_control_open.
        int i = R.id.cl_security_pwd;
        // cl_security_pwd and cl_setting_map are required container checks whose results are
        // discarded.
        if (((LinearLayout) uk.a_2.h(R.id.cl_security_pwd, view)) != null) {
            i = R.id.cl_setting_map;
            if (((LinearLayout) uk.a_2.h(R.id.cl_setting_map, view)) != null) {
                i = R.id.common_title;
                CommonTitleBar commonTitleBar = (CommonTitleBar) uk.a_2.h(R.id.common_title, view);
                if (commonTitleBar != null) {
                    // iv_privacy_faceid, iv_privacy_pwd, iv_RotateGesturesEnabled, iv_security_pwd
                    // and iv_use_pwd are five ImageViews that must exist but are not kept.
                    i = R.id.iv_privacy_faceid;
                    if (((ImageView) uk.a_2.h(R.id.iv_privacy_faceid, view)) != null) {
                        i = R.id.iv_privacy_pwd;
                        if (((ImageView) uk.a_2.h(R.id.iv_privacy_pwd, view)) != null) {
                            i = R.id.iv_RotateGesturesEnabled;
                            if (((ImageView) uk.a_2.h(R.id.iv_RotateGesturesEnabled, view)) != null) {
                                i = R.id.iv_security_pwd;
                                if (((ImageView) uk.a_2.h(R.id.iv_security_pwd, view)) != null) {
                                    i = R.id.iv_use_pwd;
                                    if (((ImageView) uk.a_2.h(R.id.iv_use_pwd, view)) != null) {
                                        i = R.id.sw_nocheck_open;
                                        // A view found under one of these ids but of another class
                                        // fails at the cast with ClassCastException before the
                                        // null check runs.
                                        SwitchCompat switchCompat = (SwitchCompat) uk.a_2.h(R.id.sw_nocheck_open, view);
                                        if (switchCompat != null) {
                                            i = R.id.sw_privacy_faceid;
                                            SwitchCompat switchCompat2 = (SwitchCompat) uk.a_2.h(R.id.sw_privacy_faceid, view);
                                            if (switchCompat2 != null) {
                                                i = R.id.sw_privacy_pwd;
                                                SwitchCompat switchCompat3 = (SwitchCompat) uk.a_2.h(R.id.sw_privacy_pwd, view);
                                                if (switchCompat3 != null) {
                                                    i = R.id.sw_useSecurityPwd;
                                                    SwitchCompat switchCompat4 = (SwitchCompat) uk.a_2.h(R.id.sw_useSecurityPwd, view);
                                                    if (switchCompat4 != null) {
                                                        i = R.id.tv_control_open;
                                                        TextView textView = (TextView) uk.a_2.h(R.id.tv_control_open, view);
                                                        if (textView != null) {
                                                            // tv_privacy_faceid through tv_privacy_pwd_tip are
                                                            // four required TextViews that no field stores.
                                                            i = R.id.tv_privacy_faceid;
                                                            if (((TextView) uk.a_2.h(R.id.tv_privacy_faceid, view)) != null) {
                                                                i = R.id.tv_privacy_faceid_tip;
                                                                if (((TextView) uk.a_2.h(R.id.tv_privacy_faceid_tip, view)) != null) {
                                                                    i = R.id.tv_privacy_pwd;
                                                                    if (((TextView) uk.a_2.h(R.id.tv_privacy_pwd, view)) != null) {
                                                                        i = R.id.tv_privacy_pwd_tip;
                                                                        if (((TextView) uk.a_2.h(R.id.tv_privacy_pwd_tip, view)) != null) {
                                                                            i = R.id.tv_privacy_tip;
                                                                            // tv_privacy_tip is the second and last kept
                                                                            // TextView; the two lookups after it are
                                                                            // presence-only.
                                                                            TextView textView2 = (TextView) uk.a_2.h(R.id.tv_privacy_tip, view);
                                                                            if (textView2 != null) {
                                                                                i = R.id.tv_security_pwd_tip;
                                                                                if (((TextView) uk.a_2.h(R.id.tv_security_pwd_tip, view)) != null) {
                                                                                    i = R.id.tv_tip;
                                                                                    // tv_tip is checked as a SuperTextView, not a plain
                                                                                    // TextView, and construction happens only after this
                                                                                    // last check passes.
                                                                                    if (((SuperTextView) uk.a_2.h(R.id.tv_tip, view)) != null) {
                                                                                        // Cast of the root to LinearLayout; any other root
                                                                                        // class raises ClassCastException even though every
                                                                                        // child was found.
                                                                                        return new SecuritySettingBinding((LinearLayout) view, commonTitleBar, switchCompat, switchCompat2, switchCompat3, switchCompat4, textView, textView2);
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
        // Reached when any check fails; the resource name for i is appended, so the message
        // identifies the first missing id in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflated without a parent and not attached; the caller is responsible for attaching
     * getRoot().
     */
    @NonNull
    public static SecuritySettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_security_setting, null, false));
    }

    /**
     * Returns the same object that bind received as its argument, cast to LinearLayout.
     */
    @Override // z5.a_2
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
