package referrer;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The Play Store's install-referrer binder service (descriptor
 * com.google.android.finsky.externalreferrer.IGetInstallReferrerService), as the app calls it
 * through {@link InstallReferrerServiceProxy}.
 */
public interface InstallReferrerService {
    /** Sends the request bundle (package name etc.) and returns the service's referrer bundle, or null. */
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
