/*
 * Binds the increment-package layout, whose ConstraintLayout root carries a title bar and a
 * ComposeView. bind finds both by id and throws a NullPointerException naming the first one whose
 * lookup returned null; otherwise it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

public final class GoogleIncrementPackageBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final CommonTitleBar commonTitle;

  public final ComposeView composeView;

  /**
   * The parameter order differs from the field order, with composeView first and rootView second,
   * so direct callers must not pass the root in the first slot.
   */
  public GoogleIncrementPackageBinding(ComposeView composeView,
      ConstraintLayout rootView, CommonTitleBar commonTitle) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.composeView = composeView;
  }

  /** The title bar, under the name the screen reads it by. */
  public CommonTitleBar getTitleBar() {
    return commonTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static GoogleIncrementPackageBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller attaches the returned root
    // itself.
    return bind(inflater.inflate(R.layout.activity_google_increment_package, null, false));
  }

  public static GoogleIncrementPackageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.common_title;
      // A null from views.ViewFinder.findView ends the block at the throw, with id left at
      // common_title.
      CommonTitleBar commonTitle = (CommonTitleBar) views.ViewFinder.findView(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = (ComposeView) views.ViewFinder.findView(id, rootView);
      if (composeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GoogleIncrementPackageBinding(composeView, (ConstraintLayout) rootView,
          commonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
