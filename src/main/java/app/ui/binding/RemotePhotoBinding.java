/*
 * Binds an activity_remote_photo tree whose ConstraintLayout root holds a title bar and a
 * ComposeView. inflate builds it with no parent. bind returns a binding only when both ids
 * resolve, and otherwise throws naming the first one missing.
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
 * 远程拍照页视图绑定。
 */
public final class RemotePhotoBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitle;

    @NonNull
    public final ComposeView composeView;

    /**
     * Parameters run composeView, root, title, which differs from the field order. bind passes
     * them in exactly this order, with the cast root in the middle.
     */
    public RemotePhotoBinding(@NonNull ComposeView composeView, @NonNull ConstraintLayout rootView,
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
    public static RemotePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_remote_photo, null, false);
        return bind(root);
    }

    /**
     * common_title is checked before compose_view, so when both are missing the error names
     * common_title. The root is cast only after both succeed.
     */
    @NonNull
    public static RemotePhotoBinding bind(@NonNull View rootView) {
        int id = R.id.common_title;
        CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findView(id, rootView);
        if (commonTitle != null) {
            id = R.id.compose_view;
            ComposeView composeView = (ComposeView) ViewFinder.findView(id, rootView);
            if (composeView != null) {
                return new RemotePhotoBinding(composeView, (ConstraintLayout) rootView, commonTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
