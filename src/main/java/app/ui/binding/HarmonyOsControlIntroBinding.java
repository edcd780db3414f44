/*
 * Wraps the activity_harmony_os_control_intro layout in typed final fields: a ConstraintLayout
 * root, a TextView, a title bar and a nested row binding. inflate turns the layout into views and
 * passes its root to bind. bind finds each child by ID in a fixed order and wraps the nested row
 * in its own binding. It throws a NullPointerException naming the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;

public final class HarmonyOsControlIntroBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnHealthDevicePassword;

  @NonNull
  public final HarmonyIntroRowBinding layoutRuleUpdate;

  @NonNull
  public final CommonTitleBar titleBar;

  public HarmonyOsControlIntroBinding(@NonNull ConstraintLayout root,
      @NonNull TextView btnHealthDevicePassword, @NonNull CommonTitleBar titleBar,
      @NonNull HarmonyIntroRowBinding layoutRuleUpdate) {
    this.root = root;
    this.btnHealthDevicePassword = btnHealthDevicePassword;
    this.titleBar = titleBar;
    this.layoutRuleUpdate = layoutRuleUpdate;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static HarmonyOsControlIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_harmony_os_control_intro, null, false));
  }

  @NonNull
  public static HarmonyOsControlIntroBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // A null lookup breaks out of this block with id still holding the ID that failed, so the
    // message after the block names exactly that view. For example, if common_title is missing,
    // that name is reported and layoutRuleUpdate is never looked up.
    missingId: {
      id = R.id.btnHealthDevicePassword;
      TextView btnHealthDevicePassword = ViewFinder.findView(id, rootView);
      if (btnHealthDevicePassword == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitleBar titleBar = ViewFinder.findView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.layoutRuleUpdate;
      View layoutRuleUpdate = ViewFinder.findView(id, rootView);
      if (layoutRuleUpdate == null) {
        break missingId;
      }
      // The row is wrapped only after its presence check, so this method never passes a null view
      // to HarmonyIntroRowBinding.bind.
      HarmonyIntroRowBinding binding_layoutRuleUpdate = HarmonyIntroRowBinding.bind(layoutRuleUpdate);

      return new HarmonyOsControlIntroBinding((ConstraintLayout) rootView,
          btnHealthDevicePassword, titleBar, binding_layoutRuleUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
