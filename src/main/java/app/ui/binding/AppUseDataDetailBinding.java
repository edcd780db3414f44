/*
 * Binds activity_app_use_data_detail: inflate builds the layout without a parent, and bind looks
 * up the title bar, an IndexFastScrollRecyclerView and a SwipeRefreshLayout through uk.a_2.h in
 * that order, keeping all three along with the LinearLayout root. The first lookup that yields
 * null ends bind with a NullPointerException carrying that id's resource name. getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public final class AppUseDataDetailBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitle;

    @NonNull
    public final IndexFastScrollRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public AppUseDataDetailBinding(@NonNull LinearLayout linearLayout, @NonNull CommonTitleBar commonTitleBar, @NonNull IndexFastScrollRecyclerView indexFastScrollRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = linearLayout;
        this.commonTitle = commonTitleBar;
        this.recyclerView = indexFastScrollRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static AppUseDataDetailBinding bind(@NonNull View view) {
        // Before each lookup, i is set to the id about to be resolved; with common_title and
        // recyclerView found but swipeRefreshLayout missing, i ends as R.id.swipeRefreshLayout and
        // the message names it.
        int i = R.id.common_title;
        CommonTitleBar commonTitleBar = (CommonTitleBar) uk.a_2.h(R.id.common_title, view);
        if (commonTitleBar != null) {
            i = R.id.recyclerView;
            IndexFastScrollRecyclerView indexFastScrollRecyclerView = (IndexFastScrollRecyclerView) uk.a_2.h(R.id.recyclerView, view);
            if (indexFastScrollRecyclerView != null) {
                i = R.id.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) uk.a_2.h(R.id.swipeRefreshLayout, view);
                if (swipeRefreshLayout != null) {
                    // Unlike the children, the root is not looked up; it is cast to LinearLayout,
                    // so a different root type raises ClassCastException instead.
                    return new AppUseDataDetailBinding((LinearLayout) view, commonTitleBar, indexFastScrollRecyclerView, swipeRefreshLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * attachToRoot is false and the parent is null, so the returned binding's root is detached and
     * the caller must place it.
     */
    @NonNull
    public static AppUseDataDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_app_use_data_detail, null, false));
    }

    @Override // ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
