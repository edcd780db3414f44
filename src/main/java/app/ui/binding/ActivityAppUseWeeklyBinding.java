/*
 * Gives typed access to the title bar, the list and the pull-to-refresh container of the
 * activity_app_use_weekly layout. inflate creates that layout and passes its root to bind. bind
 * looks up the three children by id in a fixed order and either returns a binding holding them or
 * throws a NullPointerException naming the first id it could not find. getRoot and
 * getRefreshLayout hand back views captured at bind time and do no lookups of their own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ActivityAppUseWeeklyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar commonTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public ActivityAppUseWeeklyBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar commonTitle, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUseWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false leaves the root detached, so the caller
    // must attach it to a window or parent. With no parent, the layout_* attributes on the XML
    // root are also not turned into LayoutParams here.
    return bind(inflater.inflate(R.layout.activity_app_use_weekly, null, false));
  }

  @NonNull
  public static ActivityAppUseWeeklyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findChildViewById(id, rootView);
      if (commonTitle == null) {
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

      // The cast assumes the layout's top element is a LinearLayout. Any other root type throws
      // ClassCastException here, after all three lookups have already succeeded.
      return new ActivityAppUseWeeklyBinding((LinearLayout) rootView, commonTitle, recyclerView,
          swipeRefreshLayout);
    }
    // getResourceName returns the package:type/entry form. If only the refresh layout is missing,
    // id still holds R.id.swipeRefreshLayout, so the message ends in :id/swipeRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The pull-to-refresh layout, under the name the delayed refresh task uses. */
  @NonNull
  public SwipeRefreshLayout getRefreshLayout() {
    return swipeRefreshLayout;
  }
}
