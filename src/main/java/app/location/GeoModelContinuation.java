/*
 * Resumption object for LocationMgr.geocodeWithHuawei. On resume it stores the incoming value in
 * result, sets the sign bit of suspendFlags and calls back into that method with itself as the
 * last argument.
 */
package app.location;

import com.briteto.parent.location.model.LocationGeoModel;

public final class GeoModelContinuation extends mk.c_2 {
    public final LocationMgr parent;
    public Object result;
    public int suspendFlags;
    public LocationGeoModel geoModel;

    public GeoModelContinuation(LocationMgr parent, mk.c_2 continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.parent.geocodeWithHuawei(0.0d, 0.0d, null, this);
    }
}
