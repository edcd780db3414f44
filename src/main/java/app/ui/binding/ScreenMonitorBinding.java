/*
 * Binds an activity_screen_monitor tree, a ConstraintLayout root holding a title bar and a
 * ComposeView. inflate builds it with no parent and passes it on. bind returns a binding only
 * after both ids resolve, and otherwise throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;

/**
 * 屏幕监控页视图绑定。
 */
public final class ScreenMonitorBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitle;

    @NonNull
    public final ComposeView composeView;

    /**
     * Argument order is ComposeView, root, then title bar, not the order in which the fields are
     * declared. bind supplies them in exactly this sequence.
     */
    public ScreenMonitorBinding(@NonNull ComposeView composeView, @NonNull ConstraintLayout rootView,
            @NonNull CommonTitleBar commonTitle) {
        this.rootView = rootView;
        this.commonTitle = commonTitle;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_screen_monitor, null, false);
        return bind(root);
    }

    /**
     * common_title is tried first and compose_view second. If only compose_view is missing, id has
     * already moved on to it, so the exception names compose_view.
     */
    @NonNull
    public static ScreenMonitorBinding bind(@NonNull View rootView) {
        int id = R.id.common_title;
        CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findView(id, rootView);
        if (commonTitle != null) {
            id = R.id.compose_view;
            ComposeView composeView = (ComposeView) ViewFinder.findView(id, rootView);
            if (composeView != null) {
                return new ScreenMonitorBinding(composeView, (ConstraintLayout) rootView, commonTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
