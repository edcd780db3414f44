/*
 * Binds an activity_replay tree made of a ConstraintLayout root, a title bar and a ComposeView.
 * inflate creates it with no parent and defers to bind. bind yields a binding only when both child
 * ids are found, and otherwise throws naming the missing one.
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
 * 回放页视图绑定。
 */
public final class ReplayBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBar commonTitle;

    @NonNull
    public final ComposeView composeView;

    /**
     * Takes the ComposeView first and the title bar last, the reverse of the field order. bind
     * follows this parameter order when it calls the constructor.
     */
    public ReplayBinding(@NonNull ComposeView composeView, @NonNull ConstraintLayout rootView,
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
    public static ReplayBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_replay, null, false);
        return bind(root);
    }

    /**
     * The title bar is looked up before the ComposeView. With both absent, the message names
     * common_title, and the root cast never runs.
     */
    @NonNull
    public static ReplayBinding bind(@NonNull View rootView) {
        int id = R.id.common_title;
        CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findView(id, rootView);
        if (commonTitle != null) {
            id = R.id.compose_view;
            ComposeView composeView = (ComposeView) ViewFinder.findView(id, rootView);
            if (composeView != null) {
                return new ReplayBinding(composeView, (ConstraintLayout) rootView, commonTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
