/*
 * Gives typed access to the list, the pull-to-refresh container and two action rows of the
 * fragment_appusedata layout. bind checks five ids in order and keeps four of them, then throws a
 * NullPointerException naming the first id not found. inflate creates the layout without a parent
 * and delegates to bind. getRefreshLayout returns the same object as the swipeRefreshLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class FragmentAppUseDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout tvAllTracks;

  @NonNull
  public final LinearLayout tvWeeklyStats;

  public FragmentAppUseDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LinearLayout tvAllTracks, @NonNull LinearLayout tvWeeklyStats) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAllTracks = tvAllTracks;
    this.tvWeeklyStats = tvWeeklyStats;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppUseDataBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached and without LayoutParams from its XML attributes.
    // Whoever hosts the fragment view must attach getRoot() itself.
    return bind(inflater.inflate(R.layout.fragment_appusedata, null, false));
  }

  @NonNull
  public static FragmentAppUseDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // llTopActions must exist for bind to succeed but is not stored. Code needing it must find
      // it again from getRoot().
      id = R.id.llTopActions;
      LinearLayout llTopActions = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llTopActions == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout =
          (SwipeRefreshLayout) ViewFinder.findChildViewById(id, rootView);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // These lookups cast to LinearLayout, so the views with these ids must be LinearLayouts or
      // subclasses. A plain TextView under either id would throw ClassCastException here.
      id = R.id.tvAllTracks;
      LinearLayout tvAllTracks = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (tvAllTracks == null) {
        break missingId;
      }

      id = R.id.tvWeeklyStats;
      LinearLayout tvWeeklyStats = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (tvWeeklyStats == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here once
      // all five lookups have passed.
      return new FragmentAppUseDataBinding((ConstraintLayout) rootView, recyclerView,
          swipeRefreshLayout, tvAllTracks, tvWeeklyStats);
    }
    // A layout lacking only tvWeeklyStats gives a message ending in :id/tvWeeklyStats, because
    // that is the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The pull-to-refresh layout, under the name the delayed refresh task uses. */
  @NonNull
  public SwipeRefreshLayout getRefreshLayout() {
    return swipeRefreshLayout;
  }
}
