/*
 * Gives typed access to the title bar and the ComposeView of the activity_child_settings layout;
 * the ComposeView hosts Compose content. bind resolves common_title and then compose_view, and
 * throws a NullPointerException naming whichever is missing first. inflate creates that layout
 * without a parent and delegates to bind.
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
import androidx.viewbinding.ViewBinding;

public final class ActivityMelneLinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar commonTitle;

  @NonNull
  public final ComposeView composeView;

  /**
   * The constructor takes composeView first and the root second, unlike the field order.
   * Positional callers must match this order.
   */
  public ActivityMelneLinBinding(@NonNull ComposeView composeView,
      @NonNull ConstraintLayout rootView, @NonNull CommonTitleBar commonTitle) {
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
  public static ActivityMelneLinBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_child_settings, null, false));
  }

  @NonNull
  public static ActivityMelneLinBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findChildViewById(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = (ComposeView) ViewFinder.findChildViewById(id, rootView);
      if (composeView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here after both lookups succeed.
      return new ActivityMelneLinBinding(composeView, (ConstraintLayout) rootView,
          commonTitle);
    }
    // If both views are missing, only common_title is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
