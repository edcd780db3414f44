/*
 * Binds the activity_browser layout to a typed holder that exposes its root ConstraintLayout and
 * the fragment_content FrameLayout. Either inflate overload creates the view tree and passes it to
 * bind, which looks the child up by ID and throws if the lookup returns null.
 */
package com.drabelia.mkwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkwebview.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class ActivityBrowserBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout fragmentContent;

  private ActivityBrowserBinding(ConstraintLayout rootView,
      FrameLayout fragmentContent) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityBrowserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false whatever the caller asks, so parent only
   * supplies layout params. Attaching happens afterward with addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  public static ActivityBrowserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBrowserBinding bind(View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (fragmentContent == null) {
        break missingId;
      }

      return new ActivityBrowserBinding((ConstraintLayout) rootView, fragmentContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
