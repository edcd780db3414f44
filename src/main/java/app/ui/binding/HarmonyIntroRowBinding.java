/*
 * Binds a row of item_harmony_os_control_intro_row, whose root must be a LinearLayout. bind
 * requires four child ids: icon, action, message and title. It then builds the binding, passing
 * the root in twice, as rootView and as rowContainer, so both fields refer to the same
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yiqicheng.parental.R;

import views.ViewFinder;

/**
 * 鸿蒙控制介绍行视图绑定类。
 */
public final class HarmonyIntroRowBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout rowContainer;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    public HarmonyIntroRowBinding(@NonNull LinearLayout rootView,
                                  @NonNull ImageView ivIcon,
                                  @NonNull LinearLayout rowContainer,
                                  @NonNull TextView tvAction,
                                  @NonNull TextView tvMessage,
                                  @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.rowContainer = rowContainer;
        this.tvAction = tvAction;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HarmonyIntroRowBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.item_harmony_os_control_intro_row, null, false);
        return bind(root);
    }

    /**
     * If tvIntroRowMessage is absent, the icon and action checks pass, id is left at
     * R.id.tvIntroRowMessage, and the throw names that entry.
     */
    @NonNull
    public static HarmonyIntroRowBinding bind(@NonNull View rootView) {
        int id = R.id.ivIntroRowIcon;
        ImageView ivIcon = (ImageView) ViewFinder.findView(id, rootView);
        if (ivIcon != null) {
            // The container is the root itself, not a child found by id. This cast runs only after
            // the icon lookup succeeds. A missing icon is therefore reported as a
            // NullPointerException before a root of another type could raise ClassCastException.
            LinearLayout rowContainer = (LinearLayout) rootView;
            id = R.id.tvIntroRowAction;
            TextView tvAction = (TextView) ViewFinder.findView(id, rootView);
            if (tvAction != null) {
                id = R.id.tvIntroRowMessage;
                TextView tvMessage = (TextView) ViewFinder.findView(id, rootView);
                if (tvMessage != null) {
                    id = R.id.tvIntroRowTitle;
                    TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
                    if (tvTitle != null) {
                        return new HarmonyIntroRowBinding(rowContainer, ivIcon, rowContainer, tvAction, tvMessage, tvTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
