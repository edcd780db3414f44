/*
 * Resumption object for LocationMgr.geocodeWithGoogle. Resuming records the value in result, sets
 * the sign bit of suspendFlags and re-enters that method with itself passed last. The latitude,
 * longitude and geoModel fields are public and are never written here.
 */
package app.location;

import com.briteto.parent.location.model.LocationGeoModel;

public final class LocationCoordsContinuation extends mk.c_2 {
    public double latitude;
    public double longitude;
    public final LocationMgr parent;
    public Object result;
    public int suspendFlags;
    public LocationGeoModel geoModel;

    public LocationCoordsContinuation(LocationMgr parent, mk.c_2 continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.parent.geocodeWithGoogle(0.0d, 0.0d, null, this);
    }
}
