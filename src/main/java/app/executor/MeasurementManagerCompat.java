/*
 * Wraps an Android ad-services MeasurementManager, passing it to MeasurementManagerBase and adding
 * nothing of its own.
 */
package app.executor;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerCompat extends MeasurementManagerBase {

    public MeasurementManagerCompat(MeasurementManager manager) {
        super(manager);
    }
}
