/*
 * Holds typed references to the three views of the activity_google_membership layout: a
 * ConstraintLayout root, a title bar and a ComposeView. inflate builds the layout and passes its
 * root to bind, which finds each child by ID and throws a NullPointerException naming the first
 * child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;

public final class GoogleMembershipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * The ComposeView comes first here, ahead of root, and not in field order. The three parameters
   * differ in type, so a wrong order fails to compile rather than mixing up views.
   */
  public GoogleMembershipBinding(@NonNull ComposeView composeView, @NonNull ConstraintLayout root,
      @NonNull CommonTitleBar titleBar) {
    this.root = root;
    this.titleBar = titleBar;
    this.composeView = composeView;
  }

  /** The title bar, under the name the screen reads it by. */
  @NonNull
  public CommonTitleBar getCommonTitle() {
    return titleBar;
  }

  /** The ComposeView holding the screen's content. */
  @NonNull
  public ComposeView getContentComposeView() {
    return composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static GoogleMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached, so the caller must attach the
    // returned root itself.
    return bind(inflater.inflate(R.layout.activity_google_membership, null, false));
  }

  @NonNull
  public static GoogleMembershipBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.common_title;
      CommonTitleBar titleBar = ViewFinder.findView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewFinder.findView(id, rootView);
      if (composeView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // fails here with a ClassCastException.
      return new GoogleMembershipBinding(composeView, (ConstraintLayout) rootView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
