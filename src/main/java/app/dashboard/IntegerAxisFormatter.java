/*
 * Axis label formatter that truncates the fraction, so 3.9 shows as 3, and returns an empty label
 * for exactly zero.
 */
package app.dashboard;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class IntegerAxisFormatter extends ValueFormatter {

    public final int mode;

    public IntegerAxisFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public String getFormattedValue(float value) {
        if (value == 0) {
            return "";
        }
        return String.valueOf((int) value);
    }
}
