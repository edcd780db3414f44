/*
 * Gives typed access to the bottom action bar, the add-child and uninstall-guide buttons, the
 * title bar, the device list and the empty-state hint of the activity_child_device_list layout.
 * bind looks up seven ids in order and stores six of them. It throws a NullPointerException naming
 * the first id it cannot find. inflate creates the layout without a parent and delegates to bind,
 * so both entry points share the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ActivityChildDeviceListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomActionBar;

  @NonNull
  public final TextView btnAddChild;

  @NonNull
  public final TextView btnChildUninstallGuide;

  @NonNull
  public final CommonTitleBar commonTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyHint;

  public ActivityChildDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomActionBar, @NonNull TextView btnAddChild,
      @NonNull TextView btnChildUninstallGuide, @NonNull CommonTitleBar commonTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmptyHint) {
    this.rootView = rootView;
    this.bottomActionBar = bottomActionBar;
    this.btnAddChild = btnAddChild;
    this.btnChildUninstallGuide = btnChildUninstallGuide;
    this.commonTitle = commonTitle;
    this.recyclerView = recyclerView;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and gets no LayoutParams from its XML attributes,
    // so attaching getRoot() is left to the caller.
    return bind(inflater.inflate(R.layout.activity_child_device_list, null, false));
  }

  @NonNull
  public static ActivityChildDeviceListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottomActionBar;
      LinearLayout bottomActionBar = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (bottomActionBar == null) {
        break missingId;
      }

      id = R.id.btnAddChild;
      TextView btnAddChild = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnAddChild == null) {
        break missingId;
      }

      id = R.id.btnChildUninstallGuide;
      TextView btnChildUninstallGuide = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnChildUninstallGuide == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findChildViewById(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmptyHint;
      TextView tvEmptyHint = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // tvTip must be present, and castable to SuperTextView, for bind to succeed. No field keeps
      // it, so code that needs it must find it again from getRoot().
      id = R.id.tvTip;
      SuperTextView tvTip = (SuperTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or ClassCastException is thrown here after all seven
      // lookups have passed.
      return new ActivityChildDeviceListBinding((ConstraintLayout) rootView, bottomActionBar,
          btnAddChild, btnChildUninstallGuide, commonTitle, recyclerView, tvEmptyHint);
    }
    // If both tvEmptyHint and tvTip are missing, only tvEmptyHint is named, because checks stop at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
