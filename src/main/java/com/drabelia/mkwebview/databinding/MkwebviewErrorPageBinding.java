/*
 * Binds the mkwebview_error_page layout, whose root is a LinearLayout, exposing the btn_retry and
 * tv_web_error_message TextViews. Besides direct use through inflate or bind,
 * FragmentMkwebviewBinding calls bind on its included web_error_view. The checks here therefore
 * also decide whether that larger binding succeeds.
 */
package com.drabelia.mkwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabelia.mkwebview.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class MkwebviewErrorPageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnRetry;

  public final TextView tvWebErrorMessage;

  private MkwebviewErrorPageBinding(LinearLayout rootView, TextView btnRetry,
      TextView tvWebErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.tvWebErrorMessage = tvWebErrorMessage;
  }

  /**
   * Returns LinearLayout rather than ConstraintLayout, matching the cast in bind; a root of any
   * other type makes bind throw ClassCastException.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MkwebviewErrorPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MkwebviewErrorPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mkwebview_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Missing IDs are reported in the order btn_retry, then tv_web_error_message. When
   * FragmentMkwebviewBinding calls this method, the exception propagates out of its bind, since
   * that method does not catch it.
   */
  public static MkwebviewErrorPageBinding bind(View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btn_retry;
      TextView btnRetry = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tv_web_error_message;
      TextView tvWebErrorMessage = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWebErrorMessage == null) {
        break missingId;
      }

      return new MkwebviewErrorPageBinding((LinearLayout) rootView, btnRetry, tvWebErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
