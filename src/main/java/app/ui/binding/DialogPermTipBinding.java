/*
 * Gives typed access to the close icon, the cancel and confirm texts, the message and the title of
 * the dialog_perm_tip layout. bind verifies nine views in order, including an inner container, the
 * top image, the button row and the scroll view, but keeps only five of them plus the root.
 * inflate creates the layout without a parent and delegates to bind. Any failed lookup throws a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class DialogPermTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  public DialogPermTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermTipBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached and without LayoutParams from its XML attributes.
    // Whatever shows the dialog must attach getRoot() itself.
    return bind(inflater.inflate(R.layout.dialog_perm_tip, null, false));
  }

  @NonNull
  public static DialogPermTipBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This inner container is a child with its own id, separate from the root. It must exist for
      // bind to succeed, but no field keeps it.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is cast only after the first lookup. A layout missing constraintLayout therefore
      // reports that id even if its root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      // iv_top_image, llButton and sv_flow are required by bind but get no field. Code needing
      // them must find them again from getRoot().
      id = R.id.iv_top_image;
      ImageView ivTopImage = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.sv_flow;
      ScrollView svFlow = (ScrollView) ViewFinder.findChildViewById(id, rootView);
      if (svFlow == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPermTipBinding(root, ivClose, tvCancel, tvConfirm, tvMessage, tvTitle);
    }
    // If tvCancel and tvTitle are both missing, only tvCancel is named, because it is checked
    // earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
