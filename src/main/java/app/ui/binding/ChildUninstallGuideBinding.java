/*
 * Wraps the child uninstall guide layout and checks that all of its step cards, arrows,
 * description texts and btn views are present. It exposes only the four btn text views, the title
 * bar and the FAQ text as fields. inflate creates the tree and passes it to bind. bind resolves
 * every id in the order written, throws on the first one that is missing, and otherwise builds the
 * binding around the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * 儿童端卸载指引页 ViewBinding。
 */
public final class ChildUninstallGuideBinding implements ViewBinding {
    /**
     * Root is a ConstraintLayout. bind casts to it only after all lookups, so a root of another
     * type fails with ClassCastException instead of the missing-view error.
     */
    public final ConstraintLayout rootView;

    /**
     * The btn fields are typed TextView, not Button. The binding attaches no listeners, so any
     * click handling is whatever callers set on them.
     */
    public final TextView btnRefreshUnbind;
    public final TextView btnReleaseDevice;
    public final TextView btnReleasePlugin;
    public final TextView btnUninstallApp;
    public final CommonTitleBar commonTitle;
    /**
     * The only description-style text kept as a field. The other labels must exist for bind to
     * succeed, but they cannot be reached through the binding.
     */
    public final TextView tvUninstallFaqDoc;

    /**
     * Stores the references without checks, so only bind guarantees that the arguments are
     * non-null.
     */
    public ChildUninstallGuideBinding(ConstraintLayout rootView,
                                      TextView btnRefreshUnbind,
                                      TextView btnReleaseDevice,
                                      TextView btnReleasePlugin,
                                      TextView btnUninstallApp,
                                      CommonTitleBar commonTitle,
                                      TextView tvUninstallFaqDoc) {
        this.rootView = rootView;
        this.btnRefreshUnbind = btnRefreshUnbind;
        this.btnReleaseDevice = btnReleaseDevice;
        this.btnReleasePlugin = btnReleasePlugin;
        this.btnUninstallApp = btnUninstallApp;
        this.commonTitle = commonTitle;
        this.tvUninstallFaqDoc = tvUninstallFaqDoc;
    }

    /**
     * Inflates with no parent and without attaching, so the returned root stays detached until the
     * caller places getRoot() in a window or container.
     */
    public static ChildUninstallGuideBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_child_uninstall_guide, null, false));
    }

    /**
     * Lookups run in the order written here, not in layout order. Each failure stops the remaining
     * lookups, so one call reports at most one missing id, and a later missing id shows up only
     * after the earlier one is added.
     */
    public static ChildUninstallGuideBinding bind(View root) {
        // Every view of the layout is required; the first missing one is reported.
        int id;
        // A break lands on the throw with id still set to the failed lookup. Example: if
        // cardPlugin is null, id equals R.id.cardPlugin and the message names that view.
        missingId:
        {
            id = R.id.btnRefreshUnbind;
            TextView btnRefreshUnbind = ViewFinder.find(id, root);
            if (btnRefreshUnbind == null) break missingId;

            id = R.id.btnReleaseDevice;
            TextView btnReleaseDevice = ViewFinder.find(id, root);
            if (btnReleaseDevice == null) break missingId;

            id = R.id.btnReleasePlugin;
            TextView btnReleasePlugin = ViewFinder.find(id, root);
            if (btnReleasePlugin == null) break missingId;

            id = R.id.btnUninstallApp;
            TextView btnUninstallApp = ViewFinder.find(id, root);
            if (btnUninstallApp == null) break missingId;

            // The five cards, the four arrow images and the plugin guide container are all
            // required for binding, even though none of them is passed to the constructor.
            id = R.id.cardDeviceAdmin;
            LinearLayout cardDeviceAdmin = ViewFinder.find(id, root);
            if (cardDeviceAdmin == null) break missingId;

            id = R.id.cardOpenChildGuide;
            LinearLayout cardOpenChildGuide = ViewFinder.find(id, root);
            if (cardOpenChildGuide == null) break missingId;

            id = R.id.cardPlugin;
            LinearLayout cardPlugin = ViewFinder.find(id, root);
            if (cardPlugin == null) break missingId;

            id = R.id.cardUnbind;
            LinearLayout cardUnbind = ViewFinder.find(id, root);
            if (cardUnbind == null) break missingId;

            id = R.id.cardUninstall;
            LinearLayout cardUninstall = ViewFinder.find(id, root);
            if (cardUninstall == null) break missingId;

            id = R.id.common_title;
            CommonTitleBar commonTitle = ViewFinder.find(id, root);
            if (commonTitle == null) break missingId;

            id = R.id.ivDeviceToUninstallArrow;
            ImageView ivDeviceToUninstallArrow = ViewFinder.find(id, root);
            if (ivDeviceToUninstallArrow == null) break missingId;

            id = R.id.ivOpenChildGuideToPluginArrow;
            ImageView ivOpenChildGuideToPluginArrow = ViewFinder.find(id, root);
            if (ivOpenChildGuideToPluginArrow == null) break missingId;

            id = R.id.ivPluginToDeviceArrow;
            ImageView ivPluginToDeviceArrow = ViewFinder.find(id, root);
            if (ivPluginToDeviceArrow == null) break missingId;

            id = R.id.ivUnbindToPluginArrow;
            ImageView ivUnbindToPluginArrow = ViewFinder.find(id, root);
            if (ivUnbindToPluginArrow == null) break missingId;

            id = R.id.layoutPluginGuide;
            LinearLayout layoutPluginGuide = ViewFinder.find(id, root);
            if (layoutPluginGuide == null) break missingId;

            id = R.id.tvDeviceDesc;
            TextView tvDeviceDesc = ViewFinder.find(id, root);
            if (tvDeviceDesc == null) break missingId;

            id = R.id.tvDeviceStep;
            TextView tvDeviceStep = ViewFinder.find(id, root);
            if (tvDeviceStep == null) break missingId;

            id = R.id.tvDeviceTitle;
            TextView tvDeviceTitle = ViewFinder.find(id, root);
            if (tvDeviceTitle == null) break missingId;

            id = R.id.tvOpenChildGuideDesc;
            TextView tvOpenChildGuideDesc = ViewFinder.find(id, root);
            if (tvOpenChildGuideDesc == null) break missingId;

            id = R.id.tvParentUnbindGuide;
            TextView tvParentUnbindGuide = ViewFinder.find(id, root);
            if (tvParentUnbindGuide == null) break missingId;

            id = R.id.tvParentUnbindIosGuide;
            TextView tvParentUnbindIosGuide = ViewFinder.find(id, root);
            if (tvParentUnbindIosGuide == null) break missingId;

            id = R.id.tvPluginDesc;
            TextView tvPluginDesc = ViewFinder.find(id, root);
            if (tvPluginDesc == null) break missingId;

            id = R.id.tvPluginStep;
            TextView tvPluginStep = ViewFinder.find(id, root);
            if (tvPluginStep == null) break missingId;

            id = R.id.tvUnbindDesc;
            TextView tvUnbindDesc = ViewFinder.find(id, root);
            if (tvUnbindDesc == null) break missingId;

            id = R.id.tvUnbindNetworkTip;
            TextView tvUnbindNetworkTip = ViewFinder.find(id, root);
            if (tvUnbindNetworkTip == null) break missingId;

            id = R.id.tvUnbindRequired;
            TextView tvUnbindRequired = ViewFinder.find(id, root);
            if (tvUnbindRequired == null) break missingId;

            id = R.id.tvUnbindStep;
            TextView tvUnbindStep = ViewFinder.find(id, root);
            if (tvUnbindStep == null) break missingId;

            id = R.id.tvUninstallDesc;
            TextView tvUninstallDesc = ViewFinder.find(id, root);
            if (tvUninstallDesc == null) break missingId;

            id = R.id.tvUninstallFaqDoc;
            TextView tvUninstallFaqDoc = ViewFinder.find(id, root);
            if (tvUninstallFaqDoc == null) break missingId;

            id = R.id.tvUninstallStep;
            TextView tvUninstallStep = ViewFinder.find(id, root);
            if (tvUninstallStep == null) break missingId;

            // Arguments are matched by position. Apart from commonTitle, the parameters are all
            // TextView, so swapping two btn arguments would still compile but would bind the wrong
            // views to the fields.
            return new ChildUninstallGuideBinding((ConstraintLayout) root,
                    btnRefreshUnbind,
                    btnReleaseDevice,
                    btnReleasePlugin,
                    btnUninstallApp,
                    commonTitle,
                    tvUninstallFaqDoc);
        }
        // Only reached through a break. getResourceName makes the message show the id's resource
        // name rather than its integer value.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }

    /**
     * Returns the same ConstraintLayout that was passed to bind.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
