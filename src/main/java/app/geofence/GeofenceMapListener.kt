package app.geofence

import android.util.Log

import app.activity.actions.BackgroundJob
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import app.jobs.MapClickJob
import app.logging.LogFormatter
import resources.ResourceUtils

import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

/**
 * The kind decides how onFailure reports an error: 1 means an autocomplete search, and any other
 * value means a place fetch. onMapClick does not use it.
 */
class GeofenceMapListener(private val activity: GoogleGeofenceSetActivity, private val kind: Int) :
    GoogleMap.OnMapClickListener,
    OnFailureListener {


    override fun onMapClick(latLng: LatLng) {
            // Clearing the prediction list first means a map tap always replaces a search that is
            // still showing.
            activity.clearSearchResults() //清除搜索结果

            // 标记点击的位置
            activity.centerLatLng = latLng

            // 清除之前的标记和圆形标记
            activity.marker?.remove()
            // Both old overlays are removed before showGeofence draws new ones, so the map keeps
            // only one marker and circle.
            activity.geofenceCircle?.remove()

            //  显示围栏
            activity.showGeofence(latLng, activity.radiusMeters)

            //  在后台处理点击的位置
            CoroutineLauncher.launch(
                CoroutineLauncher.newScope(),
                LogLevel.REPORT, MapClickJob(latLng, activity)
            )
    }

    override fun onFailure(exception: Exception) {
        when (kind) {
            1 -> {
                    val errorMsg = "Search error: ${exception.message}"
                    Log.e(TAG, errorMsg)
                    CoroutineLauncher.launch(
                        LogFormatter.scopeFor(TAG, errorMsg),
                        LogLevel.REPORT, BackgroundJob("ERROR", TAG, errorMsg)
                    )
                    // A failed search only clears the list, while a failed place fetch shows a
                    // toast instead.
                    activity.clearSearchResults()
            }

            else -> {
                    val msg = "Place fetch error: ${exception.message}"
                    Log.e(TAG, msg)
                    CoroutineLauncher.launch(
                        LogFormatter.scopeFor(TAG, msg),
                        LogLevel.REPORT, BackgroundJob("ERROR", TAG, msg)
                    )
                    ToastUtils.show(
                        ResourceUtils.getString(
                            activity,
                            R.string.word_failed
                        )
                    )
            }
        }
    }

    companion object {
        private const val TAG = "GoogleGeofenceSetActivity"
    }
}
