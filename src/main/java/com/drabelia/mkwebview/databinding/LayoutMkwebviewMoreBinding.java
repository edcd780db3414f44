/*
 * Binds the layout_mkwebview_more layout, exposing a cancel TextView, a divider View, an inner
 * ConstraintLayout found by pop_more, two RecyclerViews and a SuperTextView title. The inflate
 * overloads lead into bind. bind looks up all six children in a fixed order and either constructs
 * the binding or throws for the first one whose lookup returns null.
 */
package com.drabelia.mkwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.drabelia.mkwebview.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class LayoutMkwebviewMoreBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnCancel;

  /**
   * Typed as plain View, so bind applies no cast and any widget with the ID line satisfies it.
   */
  public final View line;

  /**
   * A child container found by R.id.pop_more, held separately from rootView, which is the view
   * passed to bind.
   */
  public final ConstraintLayout popMore;

  public final RecyclerView recyclerView1;

  public final RecyclerView recyclerView2;

  public final SuperTextView tvTitle;

  private LayoutMkwebviewMoreBinding(ConstraintLayout rootView,
      TextView btnCancel, View line, ConstraintLayout popMore,
      RecyclerView recyclerView1, RecyclerView recyclerView2,
      SuperTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.line = line;
    this.popMore = popMore;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutMkwebviewMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMkwebviewMoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; addView then attaches the
    // view when requested.
    View root = inflater.inflate(R.layout.layout_mkwebview_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides the error. If both recyclerView1 and recyclerView2 are absent, id
   * is R.id.recyclerView1 at the break, so the message names recyclerView1 and nothing after it is
   * checked.
   */
  public static LayoutMkwebviewMoreBinding bind(View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewFinder.findChildViewById(id, rootView);
      if (line == null) {
        break missingId;
      }

      id = R.id.pop_more;
      ConstraintLayout popMore = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (popMore == null) {
        break missingId;
      }

      id = R.id.recyclerView1;
      RecyclerView recyclerView1 = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SuperTextView tvTitle = (SuperTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; rootView must be a ConstraintLayout or this
      // cast throws.
      return new LayoutMkwebviewMoreBinding((ConstraintLayout) rootView, btnCancel, line, popMore,
          recyclerView1, recyclerView2, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
