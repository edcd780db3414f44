/*
 * Gives typed access to the close icon, the top image, the message text and the update text of the
 * dialog_version_update layout. bind verifies eight views in order and keeps four of them plus the
 * root. The inner containers, the scroll view and the text view must be present but are not
 * exposed. inflate creates the layout without a parent and delegates to bind. Any failed lookup
 * throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class DialogVersionUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUpdate;

  public DialogVersionUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopImage, @NonNull TextView tvMessage,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopImage = ivTopImage;
    this.tvMessage = tvMessage;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached and without LayoutParams from its XML attributes,
    // so the caller attaches getRoot() itself.
    return bind(inflater.inflate(R.layout.dialog_version_update, null, false));
  }

  @NonNull
  public static DialogVersionUpdateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // cl_top and constraintLayout are both required containers with no field of their own.
      // Either one being absent stops bind before the root is cast.
      id = R.id.cl_top;
      ConstraintLayout clTop = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root cast comes after the two container checks. A layout missing cl_top reports that
      // id even if its root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_image;
      ImageView ivTopImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivTopImage == null) {
        break missingId;
      }

      // sv_flow and text are checked for presence only. Neither is stored, so code needing them
      // must look them up from getRoot().
      id = R.id.sv_flow;
      ScrollView svFlow = (ScrollView) ViewFinder.findChildViewById(id, rootView);
      if (svFlow == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvUpdate == null) {
        break missingId;
      }

      // Of the eight views found, only ivClose, ivTopImage, tvMessage and tvUpdate are passed to
      // the constructor.
      return new DialogVersionUpdateBinding(root, ivClose, ivTopImage, tvMessage, tvUpdate);
    }
    // A layout lacking only tv_update reaches this line with id set to R.id.tv_update, so the
    // message ends in :id/tv_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
