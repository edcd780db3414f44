package app.executor;

import android.adservices.measurement.MeasurementManager;

/**
 * Base of the ads measurement-manager wrappers: holds the platform manager the wrappers call.
 */
public abstract class MeasurementManagerBase {

    protected final MeasurementManager manager;

    protected MeasurementManagerBase(MeasurementManager manager) {
        this.manager = manager;
    }
}
