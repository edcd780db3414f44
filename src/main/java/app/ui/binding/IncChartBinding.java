package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.yiqicheng.parental.R;

/**
 * Holds the views of inc_chart, the usage chart block included by activity_app_use_weekly_detail
 * (id incChart): a total-time line above a bar chart.
 */
public final class IncChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppUseTime;

  @NonNull
  public final BarChart chart1;

  private IncChartBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAppUseTime,
      @NonNull BarChart chart1) {
    this.rootView = rootView;
    this.tvAppUseTime = tvAppUseTime;
    this.chart1 = chart1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncChartBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.inc_chart, null, false));
  }

  @NonNull
  public static IncChartBinding bind(@NonNull View rootView) {
    int id = R.id.tvAppUseTime;
    TextView tvAppUseTime = rootView.findViewById(id);
    if (tvAppUseTime != null) {
      id = R.id.chart1;
      BarChart chart1 = rootView.findViewById(id);
      if (chart1 != null) {
        return new IncChartBinding((LinearLayout) rootView, tvAppUseTime, chart1);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
