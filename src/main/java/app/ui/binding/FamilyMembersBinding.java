/*
 * Holds the views of the family members layout: a title bar and a Compose host under a
 * constraint-layout root. inflate builds the layout without a parent and passes it to bind. bind
 * looks up each required child by id and either returns a binding or throws naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

public final class FamilyMembersBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final CommonTitleBar commonTitle;

  public final ComposeView composeView;

  /**
   * Takes the Compose view first and the root second, unlike the field order, so callers must pass
   * arguments in exactly this order.
   */
  public FamilyMembersBinding(final ComposeView composeView, final ConstraintLayout rootView,
      final CommonTitleBar commonTitle) {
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

  public static FamilyMembersBinding inflate(final LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root comes back detached and the
    // caller must add it to a container.
    return bind(inflater.inflate(R.layout.activity_family_members, null, false));
  }

  public static FamilyMembersBinding bind(final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id lives outside the labelled block so its last assigned value survives the break. For
    // example, if common_title is found but compose_view is not, the message names compose_view.
    missingId: {
      id = R.id.common_title;
      final CommonTitleBar commonTitle = (CommonTitleBar) views.ViewFinder.findView(id,rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.compose_view;
      final ComposeView composeView = (ComposeView) views.ViewFinder.findView(id,rootView);
      if (composeView == null) {
        break missingId;
      }

      return new FamilyMembersBinding(composeView, (ConstraintLayout) rootView, commonTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
