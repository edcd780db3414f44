// Stand-in for JVerification (not served): the look of the one-tap login page. The builder keeps
// every setting under its name; the stand-in never shows the page, so they are only held.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    /** A view added to the page, with whether a tap closes the page and its tap callback. */
    public static final class CustomView {
        public final View view;
        public final boolean finishFlag;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    private final Map<String, Object> values;
    private final List<PrivacyBean> privacyBeans;
    private final List<CustomView> customViews;

    private JVerifyUIConfig(Builder b) {
        values = Collections.unmodifiableMap(new LinkedHashMap<>(b.values));
        privacyBeans = Collections.unmodifiableList(new ArrayList<>(b.privacyBeans));
        customViews = Collections.unmodifiableList(new ArrayList<>(b.customViews));
    }

    /** The value set under a builder method's name without "set" (e.g. "logoWidth"), or null. */
    public Object getValue(String name) {
        return values.get(name);
    }

    public List<PrivacyBean> getPrivacyNameAndUrlBeanList() {
        return privacyBeans;
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();
        private final List<PrivacyBean> privacyBeans = new ArrayList<>();
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            values.put("appPrivacyBaseColor", baseColor);
            values.put("appPrivacyLinkColor", linkColor);
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) {
            privacyBeans.clear();
            if (beans != null) privacyBeans.addAll(beans);
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public Builder enablePrivacyCheckDialog(boolean value) {
            values.put("enablePrivacyCheckDialog", value);
            return this;
        }

        public Builder setIsPrivacyViewDarkMode(boolean value) {
            values.put("isPrivacyViewDarkMode", value);
            return this;
        }

        public Builder setNavBarDarkMode(boolean value) {
            values.put("navBarDarkMode", value);
            return this;
        }

        public Builder setNavReturnBtnHidden(boolean value) {
            values.put("navReturnBtnHidden", value);
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean value) {
            values.put("privacyStatusBarColorWithNav", value);
            return this;
        }

        public Builder setPrivacyStatusBarDarkMode(boolean value) {
            values.put("privacyStatusBarDarkMode", value);
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            values.put("privacyTextCenterGravity", value);
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean value) {
            values.put("statusBarColorWithNav", value);
            return this;
        }

        public Builder setStatusBarDarkMode(boolean value) {
            values.put("statusBarDarkMode", value);
            return this;
        }

        public Builder setAuthBGImgPath(String value) {
            values.put("authBGImgPath", value);
            return this;
        }

        public Builder setCheckedImgPath(String value) {
            values.put("checkedImgPath", value);
            return this;
        }

        public Builder setLogBtnImgPath(String value) {
            values.put("logBtnImgPath", value);
            return this;
        }

        public Builder setLogoImgPath(String value) {
            values.put("logoImgPath", value);
            return this;
        }

        public Builder setNavText(String value) {
            values.put("navText", value);
            return this;
        }

        public Builder setPrivacyCheckDialogLogBtnImgPath(String value) {
            values.put("privacyCheckDialogLogBtnImgPath", value);
            return this;
        }

        public Builder setUncheckedImgPath(String value) {
            values.put("uncheckedImgPath", value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            values.put("logBtnHeight", value);
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            values.put("logBtnOffsetY", value);
            return this;
        }

        public Builder setLogBtnTextColor(int value) {
            values.put("logBtnTextColor", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("logoHeight", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("logoWidth", value);
            return this;
        }

        public Builder setNavColor(int value) {
            values.put("navColor", value);
            return this;
        }

        public Builder setNavTextColor(int value) {
            values.put("navTextColor", value);
            return this;
        }

        public Builder setNumFieldOffsetY(int value) {
            values.put("numFieldOffsetY", value);
            return this;
        }

        public Builder setNumberColor(int value) {
            values.put("numberColor", value);
            return this;
        }

        public Builder setPrivacyCheckDialogBackgroundColor(int value) {
            values.put("privacyCheckDialogBackgroundColor", value);
            return this;
        }

        public Builder setPrivacyCheckDialogContentTextPaddingT(int value) {
            values.put("privacyCheckDialogContentTextPaddingT", value);
            return this;
        }

        public Builder setPrivacyCheckDialogContentTextSize(int value) {
            values.put("privacyCheckDialogContentTextSize", value);
            return this;
        }

        public Builder setPrivacyCheckDialogHeight(int value) {
            values.put("privacyCheckDialogHeight", value);
            return this;
        }

        public Builder setPrivacyCheckDialogLogBtnHeight(int value) {
            values.put("privacyCheckDialogLogBtnHeight", value);
            return this;
        }

        public Builder setPrivacyCheckDialogLogBtnWidth(int value) {
            values.put("privacyCheckDialogLogBtnWidth", value);
            return this;
        }

        public Builder setPrivacyCheckDialogOffsetY(int value) {
            values.put("privacyCheckDialogOffsetY", value);
            return this;
        }

        public Builder setPrivacyCheckDialogTitleTextColor(int value) {
            values.put("privacyCheckDialogTitleTextColor", value);
            return this;
        }

        public Builder setPrivacyCheckDialogTitleTextSize(int value) {
            values.put("privacyCheckDialogTitleTextSize", value);
            return this;
        }

        public Builder setPrivacyCheckDialoglogBtnTextColor(int value) {
            values.put("privacyCheckDialoglogBtnTextColor", value);
            return this;
        }

        public Builder setPrivacyCheckboxSize(int value) {
            values.put("privacyCheckboxSize", value);
            return this;
        }

        public Builder setPrivacyMarginL(int value) {
            values.put("privacyMarginL", value);
            return this;
        }

        public Builder setPrivacyMarginR(int value) {
            values.put("privacyMarginR", value);
            return this;
        }

        public Builder setPrivacyNavColor(int value) {
            values.put("privacyNavColor", value);
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int value) {
            values.put("privacyNavTitleTextColor", value);
            return this;
        }

        public Builder setPrivacyVirtualButtonColor(int value) {
            values.put("privacyVirtualButtonColor", value);
            return this;
        }

        public Builder setSloganOffsetY(int value) {
            values.put("sloganOffsetY", value);
            return this;
        }

        public Builder setSloganTextColor(int value) {
            values.put("sloganTextColor", value);
            return this;
        }

        public Builder setVirtualButtonColor(int value) {
            values.put("virtualButtonColor", value);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
