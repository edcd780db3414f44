package app.helper

import android.app.Activity
import android.content.Intent
import app.bootstrap.HuaweiLocationFragment
import app.bootstrap.MarkerIconTarget
import appcontext.AppContext
import com.briteto.parent.location.LocationSettingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.Marker
import java.lang.ref.WeakReference

/**
 * Screen helpers of the location tab. [kind] tells which tab holds the instance (11 the Huawei
 * location tab).
 */
class ActivityHelper(val kind: Int) {

    companion object {
        /** Opens the location settings screen; [fill] adds the caller's extras to the intent. */
        @JvmStatic
        fun startLocationSetting(activity: Activity, fill: (Intent) -> Unit) {
            LocationSettingActivity.start(activity, fill)
        }

        /**
         * Puts the child's avatar on the name marker: from the avatar cache when it was drawn
         * before, otherwise loaded (circle-cropped) and drawn onto the marker background by
         * MarkerIconTarget. An empty avatar keeps the marker's own icon.
         */
        @JvmStatic
        fun loadAvatar(avatar: String?, marker: WeakReference<Marker?>) {
            if (avatar.isNullOrEmpty()) return
            val cached = HuaweiLocationFragment.avatarCache[avatar] as? BitmapDescriptor
            if (cached != null) {
                marker.get()?.setIcon(cached)
                return
            }
            try {
                Glide.with(AppContext.get())
                    .asBitmap()
                    .load(avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .into(MarkerIconTarget(avatar, marker, 0))
            } catch (e: Throwable) {
                android.util.Log.e("ActivityHelper", "loadAvatar failed: $e")
            }
        }
    }
}
