/*
 * Binds the customer_service_req_view layout, giving typed access to its ConstraintLayout root and
 * the tv_tips_msg TextView. Creation runs through inflate, an optional addView and then bind.
 */
package com.drabelia.mkwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkwebview.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class CustomerServiceReqViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvTipsMsg;

  private CustomerServiceReqViewBinding(ConstraintLayout rootView,
      TextView tvTipsMsg) {
    this.rootView = rootView;
    this.tvTipsMsg = tvTipsMsg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomerServiceReqViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomerServiceReqViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_service_req_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomerServiceReqViewBinding bind(View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    // Leaving this labeled block with break skips the return, so control reaches the throw below
    // with id still set to R.id.tv_tips_msg. The block never completes normally because it ends in
    // a return.
    missingId: {
      id = R.id.tv_tips_msg;
      TextView tvTipsMsg = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTipsMsg == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout.
      return new CustomerServiceReqViewBinding((ConstraintLayout) rootView, tvTipsMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
