/*
 * Binds the activity_scan layout, exposing its title bar, the album and torch image views, the
 * camera SurfaceView and the ZXing ViewfinderView as final fields. The inflate overloads build the
 * tree and hand it to bind, the only place a binding is constructed. bind resolves the five
 * children in a fixed order and throws on the first one whose lookup returns null.
 */
package com.drabelia.mkwebview.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.king.zxing.ViewfinderView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.drabelia.mkwebview.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class ActivityScanBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CommonTitleBar commonTitle;

  public final ImageView ivAlbum;

  public final ImageView ivTorch;

  public final SurfaceView surfaceView;

  public final ViewfinderView viewfinderView;

  private ActivityScanBinding(ConstraintLayout rootView,
      CommonTitleBar commonTitle, ImageView ivAlbum, ImageView ivTorch,
      SurfaceView surfaceView, ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.ivAlbum = ivAlbum;
    this.ivTorch = ivTorch;
    this.surfaceView = surfaceView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityScanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityScanBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, because the success path casts it; each
   * child is also cast to its declared type, so a view with a matching ID but another class throws
   * ClassCastException.
   */
  public static ActivityScanBinding bind(View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findChildViewById(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      ImageView ivAlbum = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAlbum == null) {
        break missingId;
      }

      // If this lookup returns null, id still holds R.id.ivTorch when the block is left. The
      // message then names that resource, ending in ':id/ivTorch', and surfaceView and
      // viewfinderView are never looked up.
      id = R.id.ivTorch;
      ImageView ivTorch = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivTorch == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = (SurfaceView) ViewFinder.findChildViewById(id, rootView);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = (ViewfinderView) ViewFinder.findChildViewById(id, rootView);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityScanBinding((ConstraintLayout) rootView, commonTitle, ivAlbum, ivTorch,
          surfaceView, viewfinderView);
    }
    // Reached only through a break. getResourceName turns the last ID tried into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
