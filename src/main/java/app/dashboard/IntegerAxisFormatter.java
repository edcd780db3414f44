package app.dashboard;

import app.chart.ChartValueFormatter;

public final class IntegerAxisFormatter extends ChartValueFormatter {

    public final int mode;

    public IntegerAxisFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public String formatValue(float value) {
        // Zero is left blank so the axis origin shows no label.
        if (value == 0) {
            return "";
        }
        // Truncates toward zero: 2.9 gives "2" and -0.5 gives "0".
        return String.valueOf((int) value);
    }
}
