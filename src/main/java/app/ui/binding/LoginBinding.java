/*
 * Binds the login layout: inflate builds the tree, and bind requires fl_content under the root
 * before wrapping the root, which must be a ConstraintLayout, as the binding's only field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class LoginBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootLayout;

  public LoginBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final @NonNull View getRoot() {
    return rootLayout;
  }

  public static @NonNull LoginBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_login, null, false);
    return bind(root);
  }

  /**
   * The frame only has to be present and is not exposed; without it bind throws a
   * NullPointerException naming fl_content, and a root of another type fails the ConstraintLayout
   * cast.
   */
  public static @NonNull LoginBinding bind(@NonNull View rootView) {
    // The required content frame must exist before the binding is created.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewFinder.findView(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
