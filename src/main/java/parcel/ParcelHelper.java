package parcel;

/**
 * Shared constants of the app's hand-written binder proxies (what an AIDL-generated proxy keeps in
 * its nested parcel helper).
 */
public final class ParcelHelper {
    /**
     * Flags passed to Parcelable.writeToParcel for a plain call argument: none (0), as opposed to
     * PARCELABLE_WRITE_RETURN_VALUE for a returned value.
     */
    public static final int flags = 0;

    private ParcelHelper() {
    }
}
