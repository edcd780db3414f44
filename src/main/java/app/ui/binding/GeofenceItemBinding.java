/*
 * Binds a row of the item_geofence layout. Two inflate variants exist: one with no parent, and one
 * that inflates against a parent and optionally adds the row to it. Both end in bind, which
 * requires seven ids and keeps five of them. The constructor stores each kept view twice, once
 * under its tv or iv name and once under an alias, so both sets of fields point to the same
 * objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yiqicheng.parental.R;

import views.ViewFinder;

/**
 * 围栏列表项视图绑定。
 */
public final class GeofenceItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRadius;

    /** The names the location screens use for the same views. */
    public final TextView nameText, radiusText, addressText;
    /**
     * These are aliases, not copies. editIcon and deleteIcon are the same ImageView objects as
     * ivEdit and ivDelete, and rootLayout is the same object as rootView.
     */
    public final ImageView editIcon, deleteIcon;
    public final ConstraintLayout rootLayout;

    /**
     * tvAddress, tvName and tvRadius are all TextView, and the alias fields take the same
     * references. Swapping two of these arguments therefore misbinds both the primary field and
     * its alias.
     */
    public GeofenceItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivDelete,
            @NonNull ImageView ivEdit,
            @NonNull TextView tvAddress,
            @NonNull TextView tvName,
            @NonNull TextView tvRadius) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
        this.tvAddress = tvAddress;
        this.tvName = tvName;
        this.tvRadius = tvRadius;
        this.nameText = tvName;
        this.radiusText = tvRadius;
        this.addressText = tvAddress;
        this.editIcon = ivEdit;
        this.deleteIcon = ivDelete;
        this.rootLayout = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GeofenceItemBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.item_geofence, null, false);
        return bind(root);
    }

    /** Inflated with the list as layout parent (so its layout params apply), attached only on request. */
    @NonNull
    public static GeofenceItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, addView runs before bind. A missing id therefore throws
        // only after the row is already in the parent. A null parent works when attachToParent is
        // false; with true it throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_geofence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GeofenceItemBinding bind(@NonNull View rootView) {
        // fl_geofence_icon_bg and iv_geofence_icon are presence checks only. They must exist as a
        // FrameLayout and an ImageView, but the binding does not keep them.
        int id = R.id.fl_geofence_icon_bg;
        FrameLayout iconBackground = (FrameLayout) ViewFinder.findView(id, rootView);
        if (iconBackground != null) {
            id = R.id.iv_delete;
            ImageView ivDelete = (ImageView) ViewFinder.findView(id, rootView);
            if (ivDelete != null) {
                id = R.id.iv_edit;
                ImageView ivEdit = (ImageView) ViewFinder.findView(id, rootView);
                if (ivEdit != null) {
                    id = R.id.iv_geofence_icon;
                    ImageView ivIcon = (ImageView) ViewFinder.findView(id, rootView);
                    if (ivIcon != null) {
                        id = R.id.tv_geofence_address;
                        TextView tvAddress = (TextView) ViewFinder.findView(id, rootView);
                        if (tvAddress != null) {
                            id = R.id.tv_geofence_name;
                            TextView tvName = (TextView) ViewFinder.findView(id, rootView);
                            if (tvName != null) {
                                id = R.id.tv_geofence_radius;
                                TextView tvRadius = (TextView) ViewFinder.findView(id, rootView);
                                if (tvRadius != null) {
                                    return new GeofenceItemBinding((ConstraintLayout) rootView, ivDelete, ivEdit,
                                            tvAddress, tvName, tvRadius);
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
