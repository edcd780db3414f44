/*
 * Binds one row built from item_child_device. inflate creates the row with no parent and passes it
 * to bind, which demands ten ids in sequence and constructs the binding only if all are found.
 * Nine of them become fields: two action labels, an avatar image and six text labels. llDeviceInfo
 * is checked but not kept. Every failing lookup ends at a single throw that names the missing id,
 * and the root is cast to ConstraintLayout only at the end.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yiqicheng.parental.R;

import views.ViewFinder;

/**
 * 子设备列表项视图绑定。
 */
public final class ChildDeviceItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed as TextView although named as a button. The layout may use TextView or a subclass such
     * as Button; any other type fails the cast in bind. The same holds for btnSelect.
     */
    @NonNull
    public final TextView btnManage;

    @NonNull
    public final TextView btnSelect;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvCardNo;

    @NonNull
    public final TextView tvCurrentSelected;

    @NonNull
    public final TextView tvDeviceInfo;

    @NonNull
    public final TextView tvDeviceInfoSn;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSvipInfo;

    /**
     * Stores the nine views in parameter order. Eight of the parameters are TextView, so
     * reordering arguments still compiles but binds labels to the wrong fields.
     */
    public ChildDeviceItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull TextView btnManage,
                                  @NonNull TextView btnSelect,
                                  @NonNull ImageView ivAvatar,
                                  @NonNull TextView tvCardNo,
                                  @NonNull TextView tvCurrentSelected,
                                  @NonNull TextView tvDeviceInfo,
                                  @NonNull TextView tvDeviceInfoSn,
                                  @NonNull TextView tvName,
                                  @NonNull TextView tvSvipInfo) {
        this.rootView = rootView;
        this.btnManage = btnManage;
        this.btnSelect = btnSelect;
        this.ivAvatar = ivAvatar;
        this.tvCardNo = tvCardNo;
        this.tvCurrentSelected = tvCurrentSelected;
        this.tvDeviceInfo = tvDeviceInfo;
        this.tvDeviceInfoSn = tvDeviceInfoSn;
        this.tvName = tvName;
        this.tvSvipInfo = tvSvipInfo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the inflater ignores layout_ attributes on the row's root element,
     * and the returned row is attached to nothing.
     */
    @NonNull
    public static ChildDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.item_child_device, null, false);
        return bind(root);
    }

    /**
     * Walks the ids in order. If tvDeviceInfoSn is the first one missing, the checks for btnManage
     * through tvDeviceInfo pass, id is left at R.id.tvDeviceInfoSn, and the exception names that
     * entry. tvName and tvSvipInfo are never looked up in that case.
     */
    @NonNull
    public static ChildDeviceItemBinding bind(@NonNull View rootView) {
        int id = R.id.btnManage;
        TextView btnManage = (TextView) ViewFinder.findView(id, rootView);
        if (btnManage != null) {
            id = R.id.btnSelect;
            TextView btnSelect = (TextView) ViewFinder.findView(id, rootView);
            if (btnSelect != null) {
                id = R.id.ivAvatar;
                ImageView ivAvatar = (ImageView) ViewFinder.findView(id, rootView);
                if (ivAvatar != null) {
                    // llDeviceInfo must be present and be a LinearLayout, but it is not passed on.
                    // Removing it from the row layout makes bind throw.
                    id = R.id.llDeviceInfo;
                    android.widget.LinearLayout llDeviceInfo = (LinearLayout) ViewFinder.findView(id, rootView);
                    if (llDeviceInfo != null) {
                        id = R.id.tvCardNo;
                        TextView tvCardNo = (TextView) ViewFinder.findView(id, rootView);
                        if (tvCardNo != null) {
                            id = R.id.tvCurrentSelected;
                            TextView tvCurrentSelected = (TextView) ViewFinder.findView(id, rootView);
                            if (tvCurrentSelected != null) {
                                id = R.id.tvDeviceInfo;
                                TextView tvDeviceInfo = (TextView) ViewFinder.findView(id, rootView);
                                if (tvDeviceInfo != null) {
                                    id = R.id.tvDeviceInfoSn;
                                    TextView tvDeviceInfoSn = (TextView) ViewFinder.findView(id, rootView);
                                    if (tvDeviceInfoSn != null) {
                                        id = R.id.tvName;
                                        TextView tvName = (TextView) ViewFinder.findView(id, rootView);
                                        if (tvName != null) {
                                            id = R.id.tvSvipInfo;
                                            TextView tvSvipInfo = (TextView) ViewFinder.findView(id, rootView);
                                            if (tvSvipInfo != null) {
                                                // The root itself is never looked up by id. It is
                                                // cast here, after every child check, so a row whose
                                                // top element is not a ConstraintLayout throws
                                                // ClassCastException.
                                                return new ChildDeviceItemBinding((ConstraintLayout) rootView,
                                                        btnManage,
                                                        btnSelect,
                                                        ivAvatar,
                                                        tvCardNo,
                                                        tvCurrentSelected,
                                                        tvDeviceInfo,
                                                        tvDeviceInfoSn,
                                                        tvName,
                                                        tvSvipInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
