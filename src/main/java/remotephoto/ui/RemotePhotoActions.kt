package remotephoto.ui

import android.view.View
import android.widget.ImageView
import androidx.compose.material3.Text
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.yiqicheng.parental.R
import images.ImageLoading

/** Confirms deleting [photo] ([kind] 0). */
class PhotoClickAction(
    private val activity: RemotePhotoActivity, private val photo: RemotePhotoItem, private val kind: Int,
) : () -> Unit {
    override fun invoke() = activity.deletePhoto(photo)
}

/**
 * Clicks of the remote photo page: [kind] 6 confirms deleting the photo asked about, 7 and 8 close
 * the preview.
 */
class RemotePhotoClick(private val activity: RemotePhotoActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> activity.deleteCandidate.value?.let { activity.deletePhoto(it) }
            else -> activity.previewPhoto.value = null
        }
    }
}

/**
 * Actions of the remote photo page: [kind] 5 closes the date sheet, 10 gives the progress of the
 * photo being taken (0 to 1), 11 loads the photos again.
 */
class RemotePhotoAction(private val activity: RemotePhotoActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        5 -> { activity.datePickerVisible.value = false }
        10 -> activity.getCurRemotePhotoMenu().progress / 100f
        else -> activity.loadPhotos()
    }
}

/** Shows [photo] in the preview's ImageView (the update of its AndroidView). */
class PhotoViewBinder(private val photo: RemotePhotoItem, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val image = view as ImageView
        if (image.tag == photo.originalUrl) return
        image.tag = photo.originalUrl
        ImageLoading.load(image, photo.originalUrl, "RemotePhoto", "ORIGINAL", 0, null, null)
    }
}

/** Button labels of the remote photo page: [kind] 2 and 3 the confirm label. */
class RemotePhotoLabel(private val activity: RemotePhotoActivity, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        j1.callComposable(composer!!) { Text(activity.getString(R.string.word_confirm)) }
        return Unit
    }
}

/** The retry label of the remote photo page's load-failed state ([kind] 4). */
class RemotePhotoSlotContent(private val activity: RemotePhotoActivity, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        j1.callComposable(composer!!) { Text(activity.getString(R.string.bind_device_retry)) }
        return Unit
    }
}
