/*
 * Holds typed references to the views of the activity_all_apps layout: inflate builds that layout
 * with no parent and passes it to bind, which finds the title bar and the ComposeView under the
 * root and fails with a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

public final class AllAppsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitle;

    @NonNull
    public final ComposeView composeView;

    /**
     * Argument order differs from field order: the ComposeView comes first and the root second, so
     * a call site must not swap them.
     */
    public AllAppsBinding(@NonNull ComposeView composeView, @NonNull ConstraintLayout constraintLayout, @NonNull CommonTitleBar commonTitleBar) {
        this.rootView = constraintLayout;
        this.commonTitle = commonTitleBar;
        this.composeView = composeView;
    }

    @NonNull
    public static AllAppsBinding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress, so if common_title is found but
        // compose_view is not, the message names compose_view.
        int i = R.id.common_title;
        CommonTitleBar commonTitleBar = (CommonTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.common_title);
        if (commonTitleBar != null) {
            i = R.id.compose_view;
            ComposeView composeView = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.compose_view);
            if (composeView != null) {
                // The root is cast to ConstraintLayout, so a layout with any other root type fails
                // here with ClassCastException.
                return new AllAppsBinding(composeView, (ConstraintLayout) view, commonTitleBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static AllAppsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_all_apps, null, false));
    }

    @Override // z5.a_2
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
