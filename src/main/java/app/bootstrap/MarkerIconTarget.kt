/*
 * Glide target that turns a loaded avatar bitmap into a map marker icon. Each load draws the
 * location_user_bg mipmap as the background and paints the avatar at a dp_13/dp_17 pixel offset.
 * It wraps the result as a BitmapDescriptor, stores it in a static cache on HuaweiLocationFragment
 * under key, and applies it to the marker if the weak reference still holds one.
 */
package app.bootstrap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import appcontext.AppContext
import resources.ResourceUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.Marker
import com.yiqicheng.parental.R
import java.lang.ref.WeakReference

/** Draws the loaded avatar onto the marker background; type 0 caches into avatarCache, others into markerCache. */
class MarkerIconTarget(
    private val key: String,
    private val ref: WeakReference<*>,
    private val type: Int
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        when (type) {
            0 -> {
                val src = resource
                // The !! throws if the background resource cannot be decoded, ending the callback
                // before any cache is written.
                val mask = BitmapFactory.decodeResource(
                    AppContext.get().resources,
                    R.mipmap.location_user_bg
                )!!
                val offsetX =
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_13)
                val offsetY =
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_17)
                // The canvas is sized to the background, so any part of the avatar that reaches
                // past the background's size minus the offset is clipped.
                val composed = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(composed)
                canvas.drawBitmap(mask, 0f, 0f, null)
                canvas.drawBitmap(src, offsetX.toFloat(), offsetY.toFloat(), null)
                val descriptor =
                    BitmapDescriptorFactory.fromBitmap(composed)
                // The cache is written even when the weak reference no longer yields a Marker; in
                // that case the safe cast skips setIcon.
                HuaweiLocationFragment.avatarCache[key] =
                    descriptor
                (ref.get() as? Marker)?.setIcon(descriptor)
            }

            else -> {
                val src = resource
                val mask = BitmapFactory.decodeResource(
                    AppContext.get().resources,
                    R.mipmap.location_user_bg
                )!!
                val offsetX =
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_13)
                val offsetY =
                    ResourceUtils.getDimensionPixelSize(R.dimen.dp_17)
                val composed = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(composed)
                canvas.drawBitmap(mask, 0f, 0f, null)
                canvas.drawBitmap(src, offsetX.toFloat(), offsetY.toFloat(), null)
                val descriptor =
                    BitmapDescriptorFactory.fromBitmap(composed)
                HuaweiLocationFragment.markerCache[key] =
                    descriptor
                (ref.get() as? Marker)?.setIcon(descriptor)
            }
        }
    }

    /**
     * A failed load leaves the marker icon and both caches unchanged.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
    }
}
