/*
 * Resolves a location's coordinates, with its current address passed along, into a geocode result
 * through LocationMgr.pool. It stores the returned address back on the location, then switches to
 * the main thread to hand everything to PointInfoText. Because the try also encloses the
 * main-thread step, errors from the display are swallowed too.
 */
package app.bootstrap

import android.widget.TextView
import app.location.LocationMgr
import com.briteto.parent.FootPrintActivity
import com.briteto.parent.location.model.AppLocationTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**获取位置对应的地址信息*/
private suspend fun lookupAddress(
    location: AppLocationTable,/**当前位置信息*/
    addressView: TextView,/**页面地址信息显示view*/
    markerRef: Ref.ObjectRef<*>,
    activity: FootPrintActivity,
    refLocation: AppLocationTable
) {
    try {
        val result =
            LocationMgr.pool.affiliateUpdate(
                location.latitude,
                location.longitude,
                location.address
            )
        location.address = result.address
        // The resolved address is shown on the main thread
        withContext(Dispatchers.Main) {
            PointInfoText(addressView, markerRef, activity, location, result, refLocation)
        }
    } catch (e: Throwable) {
        // Lookup failures are ignored
    }
}
