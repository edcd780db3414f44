/*
 * Client proxy for a remote referrer service. getInstallReferrer writes an interface token and a
 * Bundle into a parcel, runs transaction 1 on the binder and reads a Bundle, possibly null, from
 * the reply. asBinder returns that same binder.
 */
package referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import parcel.ParcelHelper;

public final class InstallReferrerServiceProxy implements InstallReferrerService, IInterface {
    public final IBinder binder;

    public InstallReferrerServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int flags = ParcelHelper.flags;
        // The 1 tells the remote side that a non-null Bundle follows, so bundle must not be null
        // here.
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        Parcel obtain2 = Parcel.obtain();
        try {
            // Flag 0 makes this a two-way call that blocks until the reply parcel is filled.
            this.binder.transact(1, obtain, obtain2, 0);
            // Rethrows an exception the remote side wrote into the reply header before any payload
            // is read.
            obtain2.readException();
        } catch (RuntimeException e) {
            obtain2.recycle();
            throw e;
        } finally {
            // The request parcel is returned to the pool whether or not the call succeeded.
            obtain.recycle();
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // A leading 0 in the reply means the service returned no Bundle, so null is returned.
        Bundle bundle2 = (Bundle) (obtain2.readInt() == 0 ? null : creator.createFromParcel(obtain2));
        obtain2.recycle();
        return bundle2;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
