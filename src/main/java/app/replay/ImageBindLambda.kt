package app.replay

import android.widget.ImageView
import images.ImageLoading

/**
 * Loads the frame's current image (0) or preview image (other) into an ImageView,
 * skipping the load when the view's tag already holds that key.
 */
class ImageBindLambda(@JvmField val getList: ReplayFrame, @JvmField val index: Int) : Function1<Any?, Any?> {
    override fun invoke(o1: Any?): Any {
        val unit = gk.b0_2.a
        val frame = getList
        when (index) {
            0 -> {
                val view = o1 as ImageView
                // The view tag records the last key loaded, so repeat calls with the same key do
                // no work. If both the key and the tag are null, nothing is loaded.
                val tag = view.tag
                val imageKey = frame.currentImageKey
                if (tag != imageKey) {
                    // The tag is set before the load starts, so a call that arrives while loading
                    // sees the new key and skips.
                    view.tag = imageKey
                    ImageLoading.load(view, frame.currentImageKey, "Replay", "ORIGINAL", frame.pendingBounds, null, null)
                }
                return unit
            }
            else -> {
                val view = o1 as ImageView
                if (view.tag != frame.previewImageKey) {
                    view.tag = frame.previewImageKey
                    ImageLoading.load(view, frame.previewImageKey, "Replay", "ORIGINAL", frame.pendingBounds, null, null)
                }
                return unit
            }
        }
    }
}
