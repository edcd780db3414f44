/*
 * Binds the fragment_mkwebview layout: a WebView, a title bar, a content FrameLayout, a
 * ProgressBar and an included error page that is wrapped in its own MkwebviewErrorPageBinding.
 * bind resolves the children in declaration order. For the error page it delegates to the nested
 * binding, so the error page's children are checked in the same pass, before the constructor runs.
 */
package com.drabelia.mkwebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.drabelia.mkwebview.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class FragmentMkwebviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final WebView bridgeWebView;

  public final CommonTitleBar commonTitle;

  public final FrameLayout flContent;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the retry button and the error
   * message through webErrorView.
   */
  public final MkwebviewErrorPageBinding webErrorView;

  public final ProgressBar webLoadingProgress;

  private FragmentMkwebviewBinding(ConstraintLayout rootView,
      WebView bridgeWebView, CommonTitleBar commonTitle,
      FrameLayout flContent, MkwebviewErrorPageBinding webErrorView,
      ProgressBar webLoadingProgress) {
    this.rootView = rootView;
    this.bridgeWebView = bridgeWebView;
    this.commonTitle = commonTitle;
    this.flContent = flContent;
    this.webErrorView = webErrorView;
    this.webLoadingProgress = webLoadingProgress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMkwebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater regardless of attachToParent and attaches with addView afterward,
   * so parent must be non-null when attachToParent is true.
   */
  public static FragmentMkwebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mkwebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMkwebviewBinding bind(View rootView) {
    // Looks up each required child; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.bridge_web_view;
      WebView bridgeWebView = (WebView) ViewFinder.findChildViewById(id, rootView);
      if (bridgeWebView == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findChildViewById(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.web_error_view;
      // Looked up as a plain View with no cast here. The nested bind casts it to LinearLayout.
      View webErrorView = ViewFinder.findChildViewById(id, rootView);
      if (webErrorView == null) {
        break missingId;
      }
      // If the included page lacks btn_retry or tv_web_error_message, the nested bind throws its
      // own exception naming that ID, and web_loading_progress is not checked.
      MkwebviewErrorPageBinding binding_webErrorView = MkwebviewErrorPageBinding.bind(webErrorView);

      id = R.id.web_loading_progress;
      ProgressBar webLoadingProgress = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
      if (webLoadingProgress == null) {
        break missingId;
      }

      return new FragmentMkwebviewBinding((ConstraintLayout) rootView, bridgeWebView, commonTitle,
          flContent, binding_webErrorView, webLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
