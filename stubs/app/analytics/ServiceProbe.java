// Stand-in for the Facebook SDK's R8-renamed on-device processing service wrapper (RemoteServiceWrapper): whether
// the Facebook app's receiver service can be reached, found by the real wrapper.
package app.analytics;

import android.content.Context;

import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper;

public final class ServiceProbe {
    public static final ServiceProbe INSTANCE = new ServiceProbe();

    /** The cached probe result; null until the first probe succeeds. */
    public static Boolean available;

    private ServiceProbe() {
    }

    /** Something non-null when the verified receiver service is installed, null when it is not. */
    public Object probe(Context context) {
        return RemoteServiceWrapper.isServiceAvailable() ? context : null;
    }
}
