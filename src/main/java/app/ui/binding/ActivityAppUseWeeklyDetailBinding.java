/*
 * Gives typed access to the title bar, empty-state view, included chart, scroll container and
 * app-name text of the activity_app_use_weekly_detail layout. bind checks five ids in order. For
 * the included chart it wraps the found view in its own IncChartBinding, so callers reach the
 * chart's inner views through incChart rather than through this class. inflate creates the layout
 * without a parent and delegates to bind. Any failed lookup ends in a NullPointerException that
 * names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.drabelia.mkbase.view.CommonEmptyView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ActivityAppUseWeeklyDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar commonTitle;

  @NonNull
  public final CommonEmptyView emptyView;

  @NonNull
  public final IncChartBinding incChart;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAppNames;

  public ActivityAppUseWeeklyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar commonTitle, @NonNull CommonEmptyView emptyView,
      @NonNull IncChartBinding incChart, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvAppNames) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.emptyView = emptyView;
    this.incChart = incChart;
    this.scrollView = scrollView;
    this.tvAppNames = tvAppNames;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUseWeeklyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and gets no LayoutParams from its XML attributes,
    // so the caller must attach getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_app_use_weekly_detail, null, false));
  }

  @NonNull
  public static ActivityAppUseWeeklyDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findChildViewById(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.emptyView;
      CommonEmptyView emptyView = (CommonEmptyView) ViewFinder.findChildViewById(id, rootView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.incChart;
      View incChart = ViewFinder.findChildViewById(id, rootView);
      if (incChart == null) {
        break missingId;
      }
      // The include is wrapped only after its root view has been confirmed non-null. Anything
      // IncChartBinding.bind throws propagates from this point, before scrollView and tvAppNames
      // are checked.
      IncChartBinding binding_incChart = IncChartBinding.bind(incChart);

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAppNames;
      TextView tvAppNames = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAppNames == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here instead of
      // the missing-view error.
      return new ActivityAppUseWeeklyDetailBinding((LinearLayout) rootView, commonTitle, emptyView,
          binding_incChart, scrollView, tvAppNames);
    }
    // A layout lacking only tvAppNames reaches this line with id set to R.id.tvAppNames, so the
    // message ends in :id/tvAppNames.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
