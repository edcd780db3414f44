/*
 * Binds the activity_app_setting layout to typed fields for a settings screen. bind resolves 25
 * ids against the root in a fixed order through uk.a_2.h, keeps 10 of the results plus the root,
 * and treats every id as required, kept or not: the first null result ends the chain with a
 * NullPointerException naming that id. inflate creates the layout without a parent and delegates
 * to bind, and getRoot hands back the root LinearLayout for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.coorchice.library.SuperTextView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

/**
 * Every field is final and set once; when created by bind, each holds a view that passed its null
 * check.
 */
public final class AppSettingBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitle;

    /**
     * Typed as SuperTextView despite the iv prefix, so it is a text view; the same holds for
     * ivVersionValue.
     */
    @NonNull
    public final SuperTextView ivLanguageValue;

    @NonNull
    public final SuperTextView ivVersionValue;

    @NonNull
    public final LinearLayout llAbout;

    @NonNull
    public final RadioButton rbThemeType0;

    @NonNull
    public final RadioButton rbThemeType1;

    @NonNull
    public final RadioButton rbThemeType2;

    @NonNull
    public final RadioGroup rgThemeType;

    @NonNull
    public final SwitchCompat swServiceNotice;

    @NonNull
    public final TextView tvCountryValue;

    /**
     * Takes the root first, then the ten children in field declaration order; bind passes them in
     * that order, so adding a field means changing both this parameter list and the call at the
     * end of bind.
     */
    public AppSettingBinding(@NonNull LinearLayout linearLayout, @NonNull CommonTitleBar commonTitleBar, @NonNull SuperTextView superTextView, @NonNull SuperTextView superTextView2, @NonNull LinearLayout linearLayout2, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3, @NonNull RadioGroup radioGroup, @NonNull SwitchCompat switchCompat, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.commonTitle = commonTitleBar;
        this.ivLanguageValue = superTextView;
        this.ivVersionValue = superTextView2;
        this.llAbout = linearLayout2;
        this.rbThemeType0 = radioButton;
        this.rbThemeType1 = radioButton2;
        this.rbThemeType2 = radioButton3;
        this.rgThemeType = radioGroup;
        this.swServiceNotice = switchCompat;
        this.tvCountryValue = textView;
    }

    @NonNull
    public static AppSettingBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, so when the chain stops it still holds the id that
        // came back null; for example, if every view up to ll_about is found but rbThemeType0 is
        // not, the exception carries the resource name of rbThemeType0.
        int i = R.id.cl_setting_map;
        // cl_setting_map and clSystemSetting are only checked: the cast result is compared with
        // null and dropped, so the layout must contain them even though no field keeps them.
        if (((LinearLayout) uk.a_2.h(R.id.cl_setting_map, view)) != null) {
            i = R.id.clSystemSetting;
            if (((LinearLayout) uk.a_2.h(R.id.clSystemSetting, view)) != null) {
                i = R.id.common_title;
                // common_title is the first kept view; its result stays in a local until the
                // constructor call at the innermost level.
                CommonTitleBar commonTitleBar = (CommonTitleBar) uk.a_2.h(R.id.common_title, view);
                if (commonTitleBar != null) {
                    // ivCountry and ivLanguage, and later ivNight, ivServiceNotice and ivVersion,
                    // are required ImageViews that no field keeps; dropping one from the layout
                    // makes bind throw even though nothing else uses it.
                    i = R.id.ivCountry;
                    if (((ImageView) uk.a_2.h(R.id.ivCountry, view)) != null) {
                        i = R.id.ivLanguage;
                        if (((ImageView) uk.a_2.h(R.id.ivLanguage, view)) != null) {
                            i = R.id.ivLanguageValue;
                            SuperTextView superTextView = (SuperTextView) uk.a_2.h(R.id.ivLanguageValue, view);
                            if (superTextView != null) {
                                i = R.id.ivNight;
                                if (((ImageView) uk.a_2.h(R.id.ivNight, view)) != null) {
                                    i = R.id.ivServiceNotice;
                                    if (((ImageView) uk.a_2.h(R.id.ivServiceNotice, view)) != null) {
                                        i = R.id.ivVersion;
                                        if (((ImageView) uk.a_2.h(R.id.ivVersion, view)) != null) {
                                            i = R.id.ivVersionValue;
                                            // Each cast happens before its null check, so a view
                                            // with the right id but a different class raises
                                            // ClassCastException at the cast rather than the
                                            // NullPointerException below.
                                            SuperTextView superTextView2 = (SuperTextView) uk.a_2.h(R.id.ivVersionValue, view);
                                            if (superTextView2 != null) {
                                                i = R.id.ll_about;
                                                LinearLayout linearLayout = (LinearLayout) uk.a_2.h(R.id.ll_about, view);
                                                if (linearLayout != null) {
                                                    i = R.id.rbThemeType0;
                                                    RadioButton radioButton = (RadioButton) uk.a_2.h(R.id.rbThemeType0, view);
                                                    if (radioButton != null) {
                                                        i = R.id.rbThemeType1;
                                                        RadioButton radioButton2 = (RadioButton) uk.a_2.h(R.id.rbThemeType1, view);
                                                        if (radioButton2 != null) {
                                                            i = R.id.rbThemeType2;
                                                            RadioButton radioButton3 = (RadioButton) uk.a_2.h(R.id.rbThemeType2, view);
                                                            if (radioButton3 != null) {
                                                                i = R.id.rgThemeType;
                                                                RadioGroup radioGroup = (RadioGroup) uk.a_2.h(R.id.rgThemeType, view);
                                                                if (radioGroup != null) {
                                                                    // scrollContent is checked for presence only; it
                                                                    // sits between rgThemeType and swServiceNotice in
                                                                    // lookup order, so its absence is reported before
                                                                    // swServiceNotice is looked at.
                                                                    i = R.id.scrollContent;
                                                                    if (((ScrollView) uk.a_2.h(R.id.scrollContent, view)) != null) {
                                                                        i = R.id.swServiceNotice;
                                                                        SwitchCompat switchCompat = (SwitchCompat) uk.a_2.h(R.id.swServiceNotice, view);
                                                                        if (switchCompat != null) {
                                                                            // tvCountryTip and tvCountryTitle are presence-only
                                                                            // checks; tvCountryValue, the next lookup, is the
                                                                            // one TextView this class keeps.
                                                                            i = R.id.tvCountryTip;
                                                                            if (((TextView) uk.a_2.h(R.id.tvCountryTip, view)) != null) {
                                                                                i = R.id.tvCountryTitle;
                                                                                if (((TextView) uk.a_2.h(R.id.tvCountryTitle, view)) != null) {
                                                                                    i = R.id.tvCountryValue;
                                                                                    TextView textView = (TextView) uk.a_2.h(R.id.tvCountryValue, view);
                                                                                    if (textView != null) {
                                                                                        // The last five lookups, tvLanguage through
                                                                                        // tvVersion, are all presence-only TextViews;
                                                                                        // construction happens only once tvVersion is also
                                                                                        // found.
                                                                                        i = R.id.tvLanguage;
                                                                                        if (((TextView) uk.a_2.h(R.id.tvLanguage, view)) != null) {
                                                                                            i = R.id.tvNightTitle;
                                                                                            if (((TextView) uk.a_2.h(R.id.tvNightTitle, view)) != null) {
                                                                                                i = R.id.tvOtherSettingTitle;
                                                                                                if (((TextView) uk.a_2.h(R.id.tvOtherSettingTitle, view)) != null) {
                                                                                                    i = R.id.tvSystemSettingTitle;
                                                                                                    if (((TextView) uk.a_2.h(R.id.tvSystemSettingTitle, view)) != null) {
                                                                                                        i = R.id.tvVersion;
                                                                                                        if (((TextView) uk.a_2.h(R.id.tvVersion, view)) != null) {
                                                                                                            // The root is cast to LinearLayout, so a layout
                                                                                                            // whose root is another ViewGroup fails here with
                                                                                                            // ClassCastException after all child lookups have
                                                                                                            // succeeded.
                                                                                                            return new AppSettingBinding((LinearLayout) view, commonTitleBar, superTextView, superTextView2, linearLayout, radioButton, radioButton2, radioButton3, radioGroup, switchCompat, textView);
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
        // Reached from any failed null check; getResourceName turns the numeric id in i into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root receives no parent layout
     * params and is not attached; the caller must attach getRoot() itself.
     */
    @NonNull
    public static AppSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_app_setting, null, false));
    }

    /**
     * Returns the root field; when bind built the instance, this is the very view that was
     * inflated.
     */
    @Override // z5.a_2
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
