/*
 * Inflates or wraps the dashboard settings layout and exposes its title bar, the radio group with
 * its four buttons, and seven switches as final fields. inflate builds the view tree and hands it
 * to bind. bind looks up each required id under the root in a fixed order, stops at the first
 * lookup that comes back null, and throws naming that id. Only when every lookup succeeds does it
 * call the constructor. Callers show or attach the tree through getRoot, and the fields point into
 * that same tree, so they stay meaningful for as long as the root is in use.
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

import androidx.appcompat.widget.SwitchCompat;

import com.coorchice.library.SuperTextView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ActivityDashboardSettingBinding implements ViewBinding {
    /**
     * Top of the bound tree. bind casts the given root to LinearLayout, so a root of any other
     * type fails with a ClassCastException rather than with the missing-view error.
     */
    public final LinearLayout rootView;

    public final CommonTitleBar commonTitle;

    /**
     * First of four buttons, suffixed 0 to 3, that belong to rgAppUseFilterType. All four and the
     * group must resolve for bind to succeed.
     */
    public final RadioButton rbAppUseFilterType0;

    public final RadioButton rbAppUseFilterType1;

    public final RadioButton rbAppUseFilterType2;

    public final RadioButton rbAppUseFilterType3;

    /**
     * Looked up separately from its four buttons, after them, so the group and each button are
     * independent requirements of bind.
     */
    public final RadioGroup rgAppUseFilterType;

    /**
     * First of seven switches spread over the three sections. Each one is required by bind, and
     * none has a fallback when it is absent.
     */
    public final SwitchCompat swAppUseFilterLauncher;

    public final SwitchCompat swNoticeFilterContent;

    public final SwitchCompat swNoticeFilterSystem;

    public final SwitchCompat swNoticeMergesame;

    public final SwitchCompat swUseLogFilterLock;

    public final SwitchCompat swUseLogFilterScreen;

    public final SwitchCompat swUseLogScreenNotice;

    /**
     * Stores each reference as given, without null checks. bind is the path that guarantees every
     * argument is non-null, so code calling this constructor directly takes on that guarantee
     * itself.
     */
    public ActivityDashboardSettingBinding(LinearLayout rootView, CommonTitleBar commonTitle,
                                           RadioButton rbAppUseFilterType0, RadioButton rbAppUseFilterType1,
                                           RadioButton rbAppUseFilterType2, RadioButton rbAppUseFilterType3,
                                           RadioGroup rgAppUseFilterType, SwitchCompat swAppUseFilterLauncher,
                                           SwitchCompat swNoticeFilterContent, SwitchCompat swNoticeFilterSystem,
                                           SwitchCompat swNoticeMergesame, SwitchCompat swUseLogFilterLock,
                                           SwitchCompat swUseLogFilterScreen, SwitchCompat swUseLogScreenNotice) {
        this.rootView = rootView;
        this.commonTitle = commonTitle;
        this.rbAppUseFilterType0 = rbAppUseFilterType0;
        this.rbAppUseFilterType1 = rbAppUseFilterType1;
        this.rbAppUseFilterType2 = rbAppUseFilterType2;
        this.rbAppUseFilterType3 = rbAppUseFilterType3;
        this.rgAppUseFilterType = rgAppUseFilterType;
        this.swAppUseFilterLauncher = swAppUseFilterLauncher;
        this.swNoticeFilterContent = swNoticeFilterContent;
        this.swNoticeFilterSystem = swNoticeFilterSystem;
        this.swNoticeMergesame = swNoticeMergesame;
        this.swUseLogFilterLock = swUseLogFilterLock;
        this.swUseLogFilterScreen = swUseLogFilterScreen;
        this.swUseLogScreenNotice = swUseLogScreenNotice;
    }

    /**
     * A null parent with attachToRoot false returns the layout's own root, detached, so the caller
     * must still place getRoot() in a window or container. With no parent, LayoutInflater builds
     * no layout params for the root element, so its XML layout_ sizes take effect only once it is
     * attached.
     */
    public static ActivityDashboardSettingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_dashboard_setting, null, false);
        return bind(root);
    }

    /**
     * Precondition: root is the top view of activity_dashboard_setting, or an equivalent tree with
     * a LinearLayout root. Every id is resolved before the constructor runs, so a partly built
     * binding is never returned.
     */
    public static ActivityDashboardSettingBinding bind(View root) {
        // Every view of the layout is required; the first missing one is reported.
        int id;
        // Any break skips the return and falls through to the throw below, and at that point id
        // still holds the id of the lookup that just failed. Example: if clAppUseSetting resolves
        // but clNoticeSetting comes back null, id equals R.id.clNoticeSetting at the break, and
        // that is the name put in the message.
        missingId:
        {
            // The three section containers, and further down the icons, labels, tip and scroll
            // view, must all exist for bind to succeed. Yet only the title bar, radio controls and
            // switches reach the constructor, so removing any of these other views from the layout
            // still makes binding throw.
            id = R.id.clAppUseSetting;
            LinearLayout clAppUseSetting = ViewFinder.find(id, root);
            if (clAppUseSetting == null) break missingId;

            id = R.id.clNoticeSetting;
            LinearLayout clNoticeSetting = ViewFinder.find(id, root);
            if (clNoticeSetting == null) break missingId;

            id = R.id.clUseLogSetting;
            LinearLayout clUseLogSetting = ViewFinder.find(id, root);
            if (clUseLogSetting == null) break missingId;

            id = R.id.common_title;
            CommonTitleBar commonTitle = ViewFinder.find(id, root);
            if (commonTitle == null) break missingId;

            id = R.id.ivAppUseFilterLauncher;
            ImageView ivAppUseFilterLauncher = ViewFinder.find(id, root);
            if (ivAppUseFilterLauncher == null) break missingId;

            id = R.id.ivAppUseSetting;
            ImageView ivAppUseSetting = ViewFinder.find(id, root);
            if (ivAppUseSetting == null) break missingId;

            id = R.id.ivNoticeFilterContent;
            ImageView ivNoticeFilterContent = ViewFinder.find(id, root);
            if (ivNoticeFilterContent == null) break missingId;

            id = R.id.ivNoticeFilterSystem;
            ImageView ivNoticeFilterSystem = ViewFinder.find(id, root);
            if (ivNoticeFilterSystem == null) break missingId;

            id = R.id.ivNoticeMergesame;
            ImageView ivNoticeMergesame = ViewFinder.find(id, root);
            if (ivNoticeMergesame == null) break missingId;

            id = R.id.ivUseLogFilterLock;
            ImageView ivUseLogFilterLock = ViewFinder.find(id, root);
            if (ivUseLogFilterLock == null) break missingId;

            id = R.id.ivUseLogFilterScreen;
            ImageView ivUseLogFilterScreen = ViewFinder.find(id, root);
            if (ivUseLogFilterScreen == null) break missingId;

            id = R.id.ivUseLogScreenNotice;
            ImageView ivUseLogScreenNotice = ViewFinder.find(id, root);
            if (ivUseLogScreenNotice == null) break missingId;

            // The buttons are checked in suffix order 0 to 3 and before their group. So if both
            // button 2 and the group are missing, the error names button 2.
            id = R.id.rbAppUseFilterType0;
            RadioButton rbAppUseFilterType0 =
                    ViewFinder.find(id, root);
            if (rbAppUseFilterType0 == null) break missingId;

            id = R.id.rbAppUseFilterType1;
            RadioButton rbAppUseFilterType1 =
                    ViewFinder.find(id, root);
            if (rbAppUseFilterType1 == null) break missingId;

            id = R.id.rbAppUseFilterType2;
            RadioButton rbAppUseFilterType2 =
                    ViewFinder.find(id, root);
            if (rbAppUseFilterType2 == null) break missingId;

            id = R.id.rbAppUseFilterType3;
            RadioButton rbAppUseFilterType3 =
                    ViewFinder.find(id, root);
            if (rbAppUseFilterType3 == null) break missingId;

            id = R.id.rgAppUseFilterType;
            RadioGroup rgAppUseFilterType =
                    ViewFinder.find(id, root);
            if (rgAppUseFilterType == null) break missingId;

            id = R.id.scroll_content;
            ScrollView scrollContent = ViewFinder.find(id, root);
            if (scrollContent == null) break missingId;

            id = R.id.swAppUseFilterLauncher;
            SwitchCompat swAppUseFilterLauncher = ViewFinder.find(id, root);
            if (swAppUseFilterLauncher == null) break missingId;

            id = R.id.swNoticeFilterContent;
            SwitchCompat swNoticeFilterContent =
                    ViewFinder.find(id, root);
            if (swNoticeFilterContent == null) break missingId;

            id = R.id.swNoticeFilterSystem;
            SwitchCompat swNoticeFilterSystem =
                    ViewFinder.find(id, root);
            if (swNoticeFilterSystem == null) break missingId;

            id = R.id.swNoticeMergesame;
            SwitchCompat swNoticeMergesame =
                    ViewFinder.find(id, root);
            if (swNoticeMergesame == null) break missingId;

            id = R.id.swUseLogFilterLock;
            SwitchCompat swUseLogFilterLock =
                    ViewFinder.find(id, root);
            if (swUseLogFilterLock == null) break missingId;

            id = R.id.swUseLogFilterScreen;
            SwitchCompat swUseLogFilterScreen =
                    ViewFinder.find(id, root);
            if (swUseLogFilterScreen == null) break missingId;

            id = R.id.swUseLogScreenNotice;
            SwitchCompat swUseLogScreenNotice =
                    ViewFinder.find(id, root);
            if (swUseLogScreenNotice == null) break missingId;

            id = R.id.tvAppUseFilterLauncher;
            TextView tvAppUseFilterLauncher = ViewFinder.find(id, root);
            if (tvAppUseFilterLauncher == null) break missingId;

            id = R.id.tvAppUseFilterLauncherTip;
            TextView tvAppUseFilterLauncherTip = ViewFinder.find(id, root);
            if (tvAppUseFilterLauncherTip == null) break missingId;

            id = R.id.tvAppUseFilterTitle;
            TextView tvAppUseFilterTitle = ViewFinder.find(id, root);
            if (tvAppUseFilterTitle == null) break missingId;

            id = R.id.tvAppUseSettingTitle;
            TextView tvAppUseSettingTitle = ViewFinder.find(id, root);
            if (tvAppUseSettingTitle == null) break missingId;

            id = R.id.tvNoticeFilterContent;
            TextView tvNoticeFilterContent = ViewFinder.find(id, root);
            if (tvNoticeFilterContent == null) break missingId;

            id = R.id.tvNoticeFilterSystem;
            TextView tvNoticeFilterSystem = ViewFinder.find(id, root);
            if (tvNoticeFilterSystem == null) break missingId;

            id = R.id.tvNoticeFilterSystemTip;
            TextView tvNoticeFilterSystemTip = ViewFinder.find(id, root);
            if (tvNoticeFilterSystemTip == null) break missingId;

            id = R.id.tvNoticeMergesame;
            TextView tvNoticeMergesame = ViewFinder.find(id, root);
            if (tvNoticeMergesame == null) break missingId;

            id = R.id.tvNoticeNoticeMergesameTip;
            TextView tvNoticeNoticeMergesameTip = ViewFinder.find(id, root);
            if (tvNoticeNoticeMergesameTip == null) break missingId;

            id = R.id.tvNoticeSettingTitle;
            TextView tvNoticeSettingTitle = ViewFinder.find(id, root);
            if (tvNoticeSettingTitle == null) break missingId;

            id = R.id.tv_tip;
            SuperTextView tvTip = ViewFinder.find(id, root);
            if (tvTip == null) break missingId;

            id = R.id.tvUseLogSettingTitle;
            TextView tvUseLogSettingTitle = ViewFinder.find(id, root);
            if (tvUseLogSettingTitle == null) break missingId;

            // Reached only when every lookup above returned non-null. The root is cast here rather
            // than earlier, so a root that is not a LinearLayout is detected only after every id
            // has been found.
            return new ActivityDashboardSettingBinding((LinearLayout) root,
                    commonTitle,
                    rbAppUseFilterType0,
                    rbAppUseFilterType1,
                    rbAppUseFilterType2,
                    rbAppUseFilterType3,
                    rgAppUseFilterType,
                    swAppUseFilterLauncher,
                    swNoticeFilterContent,
                    swNoticeFilterSystem,
                    swNoticeMergesame,
                    swUseLogFilterLock,
                    swUseLogFilterScreen,
                    swUseLogScreenNotice);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so the message shows the view's name instead of an integer.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }

    /**
     * Returns the same root that was handed to bind, whose subtree holds every field.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
