/*
 * Formats chart values in one of two ways, chosen by mode. Modes 0 and 1 treat the value as an
 * index into the chart model's hour list and show that hour's label. Mode 2 formats the number
 * with a grouped DecimalFormat. The model field holds either the chart model or the DecimalFormat
 * depending on which constructor ran, so mode and model must match for the casts to succeed.
 */
package app.dashboard;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.briteto.parent.dashboard.model.AppUseChartModel;
import com.briteto.parent.dashboard.model.AppUseHourModel;

import java.text.DecimalFormat;

public final class AxisValueFormatter extends ValueFormatter {

    public final int mode;
    public Object model;

    public AxisValueFormatter(AppUseChartModel model, int mode) {
        this.model = model;
        this.mode = mode;
    }

    public AxisValueFormatter(int decimalsDigitsNum) {
        this.mode = 2;
        setDecimals(decimalsDigitsNum);
    }

    /**
     * Builds the fraction part of the pattern: 2 digits gives ###,###,###,##0.00, while 0 gives
     * ###,###,###,##0 with no decimal point.
     */
    public void setDecimals(int decimalsDigitsNum) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < decimalsDigitsNum; ++i) {
            if (i == 0) {
                b.append(".");
            }
            b.append("0");
        }
        model = new DecimalFormat("###,###,###,##0" + b.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        String s = "";
        switch (mode) {
            case 0:
                AppUseChartModel chartModel = (AppUseChartModel) this.model;
                // The float is truncated toward zero, so 2.7 picks index 2; an index outside the
                // list yields an empty label.
                int index = (int) value;
                if (index >= 0 && index < chartModel.getHourList().size()) {
                    s = ((AppUseHourModel) chartModel.getHourList().get(index)).getHourString();
                }
                break;
            case 1:
                chartModel = (AppUseChartModel) this.model;
                index = (int) value;
                if (index >= 0 && index < chartModel.getHourList().size()) {
                    s = ((AppUseHourModel) chartModel.getHourList().get(index)).getHourString();
                }
                break;
            default:
                DecimalFormat format = (DecimalFormat) this.model;
                s = format.format(value);
                break;
        }
        return s;
    }
}
