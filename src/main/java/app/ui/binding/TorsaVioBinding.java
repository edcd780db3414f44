/*
 * Binds an activity_adb_activite tree: a ConstraintLayout root, a ComposeView and a title bar.
 * inflate creates it with no parent and hands it to bind. bind constructs the binding only when
 * both ids resolve, and otherwise throws naming the first id that failed.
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
 * ADB 激活页视图绑定类，负责持有页面根节点与关键内容容器引用。
 */
public final class TorsaVioBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Filled from R.id.adb_activate_content, whose name differs from this field's. Renaming either
     * one does not carry over to the other.
     */
    @NonNull
    public final ComposeView compose;

    @NonNull
    public final CommonTitleBar commonTitle;

    /**
     * The ComposeView comes first, then the root, then the title bar. bind uses this order,
     * casting the root to ConstraintLayout only after both lookups succeed.
     */
    public TorsaVioBinding(@NonNull ComposeView compose,
                              @NonNull ConstraintLayout rootView,
                              @NonNull CommonTitleBar commonTitle) {
        this.rootView = rootView;
        this.compose = compose;
        this.commonTitle = commonTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TorsaVioBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_adb_activite, null, false);
        return bind(root);
    }

    /**
     * Unlike the other title-bar bindings, this one checks the ComposeView before common_title.
     * With both missing, the error names adb_activate_content.
     */
    @NonNull
    public static TorsaVioBinding bind(@NonNull View rootView) {
        int id = R.id.adb_activate_content;
        ComposeView compose = (ComposeView) ViewFinder.findView(id, rootView);
        if (compose != null) {
            id = R.id.common_title;
            CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findView(id, rootView);
            if (commonTitle != null) {
                return new TorsaVioBinding(compose, (ConstraintLayout) rootView, commonTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
