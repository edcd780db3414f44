/*
 * Looks up a fresh address for one location point, stores it back on the point, then builds a
 * multi-line detail text for that point and shows it in a TextView. resolve must run in a
 * coroutine; the lookup runs on the caller's dispatcher, and the text is built and assigned on the
 * main dispatcher because it touches the view. Any failure in either stage is swallowed, so the
 * TextView keeps its previous text.
 */
package app.geofence

import android.widget.TextView
import app.location.LocationMgr
import resources.ResourceUtils
import com.briteto.parent.location.GoogleFootPrintActivity
import com.briteto.parent.location.model.AppLocationTable
import com.yiqicheng.parental.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the point to describe, the view to fill, a mutable holder whose current string is put in
 * front of the text, the activity used to load string resources, and the following point, which is
 * null when there is none.
 */
class AddressResolver(private val point: AppLocationTable, private val textView: TextView,
                      private val pointDetail: Ref.ObjectRef<String>,
                      private val activity: GoogleFootPrintActivity,
                      private val nextPoint: AppLocationTable?) {

    /**
     * The point's address is overwritten before the main-thread step, so if building the text
     * fails the point still carries the new address.
     */
    suspend fun resolve() {
        try {
            val latitude = point.latitude
            val longitude = point.longitude
            val address = point.address
            // The stored address is passed along with the coordinates, and the address in the
            // returned result replaces it.
            val addressResult = LocationMgr.instance.geocodeWithGoogle(latitude, longitude, address)
            val newAddress = addressResult.address

            point.address = newAddress
            withContext(Dispatchers.Main) {
                // Read inside the main-thread block, so whatever the holder contains when this
                // block runs is what gets prefixed.
                val pointDetailValue = pointDetail.element
                val strWordTime = ResourceUtils.getString(activity, R.string.word_time)
                val createTime = point.createTime
                val strWordProvider = ResourceUtils.getString(activity, R.string.word_provider)
                val locationTypeName = point.locationTypeName
                val strWordAccuracy = ResourceUtils.getString(activity, R.string.word_accuracy)
                val accuracy = point.accuracy
                val strWordMeters = ResourceUtils.getString(activity, R.string.word_meters)
                val strWordTimeSinceLast = ResourceUtils.getString(activity, R.string.word_time_since_last)
                // Negative means no previous point and prints as nothing. Otherwise milliseconds
                // are converted to seconds.
                val preTime = if(point.preTime >= 0) point.preTime / 1000 else ""
                val strWordSecond = ResourceUtils.getString(activity, R.string.word_second)
                val strWordPreDistance = ResourceUtils.getString(activity, R.string.word_distance)
                // As with the time, a negative distance prints as nothing, so -1 leaves the label
                // directly followed by the meters unit.
                val preDistance = if(point.preDistance >= 0) point.preDistance else ""
                val strWordMeter = ResourceUtils.getString(activity, R.string.word_meters)
                val strWordAverageSpeed = ResourceUtils.getString(activity, R.string.word_average_speed)
                // Uses four decimals in the default locale, so 1.23456 becomes "1.2346", and some
                // locales write a comma as the separator.
                val preSpeed = String.format("%.4f", point.preSpeed)
                val strWordMs = ResourceUtils.getString(activity, R.string.word_ms)
                // A further line is added only when a next point exists, built from that point's
                // own preTime and preDistance with the same negative-means-empty rule; otherwise
                // the tail is empty.
                val strWordTimeSinceNext = if(nextPoint != null) {
                    val strWordTimeSinceNext = ResourceUtils.getString(activity, R.string.word_time_since_next)
                    val nextTime = if(nextPoint.preTime >= 0) nextPoint.preTime / 1000 else ""
                    val strWordNextSecond = ResourceUtils.getString(activity, R.string.word_second)
                    val strWordNextDistance = ResourceUtils.getString(activity, R.string.word_distance)
                    val nextDistance = if(nextPoint.preDistance >= 0) nextPoint.preDistance else ""
                    val strWordNextMeter = ResourceUtils.getString(activity, R.string.word_meters)
                    "\n" + strWordTimeSinceNext + nextTime + strWordNextSecond + "," + strWordNextDistance +
                            nextDistance + strWordNextMeter
                } else {
                    ""
                }
                // The lines come out as time, provider with accuracy, the address preceded by a
                // colon, time and distance since the last point, and average speed, with the
                // optional next-point line at the end.
                val pointDetailFormat = pointDetailValue +
                        strWordTime + ":" + createTime + "\n" +
                        strWordProvider + ":" + locationTypeName + "," +
                        strWordAccuracy + ":" + accuracy +
                        strWordMeters + "\n:" + newAddress + "\n" + strWordTimeSinceLast +
                        preTime + strWordSecond + "," + strWordPreDistance + preDistance +
                        strWordMeter + "\n" + strWordAverageSpeed + ":" + preSpeed + strWordMs + strWordTimeSinceNext
                textView.text = pointDetailFormat
            }
        } catch (e: Throwable) {
            // Failures while resolving the address are ignored
        }
    }
}
