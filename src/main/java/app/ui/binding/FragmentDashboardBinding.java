/*
 * Wraps the dashboard fragment layout: a header with a settings icon, bound-user and date labels,
 * a page indicator and a ViewPager2. bind requires each of these plus the header container, and
 * throws on the first one that is missing. The fields, and the getter aliases at the end, then
 * give callers access to those views. inflate is the entry point when no view tree exists yet.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.coorchice.library.SuperTextView;
import com.yiqicheng.parental.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class FragmentDashboardBinding implements ViewBinding {
    /**
     * bind casts the root to this type only after every lookup has succeeded.
     */
    public final ConstraintLayout rootView;

    public final ImageView ivSetting;

    public final MagicIndicator magicIndicator;

    public final SuperTextView tvBindUser;

    public final SuperTextView tvSelectDate;

    public final ViewPager2 viewPager;

    public FragmentDashboardBinding(ConstraintLayout rootView,
                                    ImageView ivSetting,
                                    MagicIndicator magicIndicator,
                                    SuperTextView tvBindUser,
                                    SuperTextView tvSelectDate,
                                    ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivSetting = ivSetting;
        this.magicIndicator = magicIndicator;
        this.tvBindUser = tvBindUser;
        this.tvSelectDate = tvSelectDate;
        this.viewPager = viewPager;
    }

    public static FragmentDashboardBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_dashboard, null, false);
        return bind(root);
    }

    /**
     * Uses the same fail-first rule as the other bindings. For example, if tv_bind_user is null,
     * id is R.id.tv_bind_user at the throw, and tvSelectDate and view_pager are never looked up.
     */
    public static FragmentDashboardBinding bind(View root) {
        // Every view of the layout is required; the first missing one is reported.
        int id;
        missingId:
        {
            id = R.id.ivSetting;
            ImageView ivSetting =
                    ViewFinder.find(id, root);
            if (ivSetting == null) break missingId;

            // The header container must exist for bind to succeed, but it is not stored.
            id = R.id.llHeader;
            LinearLayout llHeader =
                    ViewFinder.find(id, root);
            if (llHeader == null) break missingId;

            id = R.id.magicIndicator;
            MagicIndicator magicIndicator =
                    ViewFinder.find(id, root);
            if (magicIndicator == null) break missingId;

            id = R.id.tv_bind_user;
            SuperTextView tvBindUser =
                    ViewFinder.find(id, root);
            if (tvBindUser == null) break missingId;

            id = R.id.tvSelectDate;
            SuperTextView tvSelectDate =
                    ViewFinder.find(id, root);
            if (tvSelectDate == null) break missingId;

            id = R.id.view_pager;
            ViewPager2 viewPager =
                    ViewFinder.find(id, root);
            if (viewPager == null) break missingId;

            return new FragmentDashboardBinding((ConstraintLayout) root, ivSetting, magicIndicator, tvBindUser, tvSelectDate, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(id));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /** The header views under the names the dashboard's observers use. */
    public SuperTextView getTvChildName() {
        // Returns the tvBindUser object itself, so any change made through either name shows
        // through the other.
        return tvBindUser;
    }

    /**
     * Second name for tvSelectDate that returns the same object.
     */
    public SuperTextView getTvDate() {
        return tvSelectDate;
    }

    /**
     * Returns the same object as getRoot, under a second name.
     */
    public View getContentView() {
        return rootView;
    }
}
