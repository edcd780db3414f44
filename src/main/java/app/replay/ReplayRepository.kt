package app.replay

import com.briteto.parent.replay.ReplayActivity
import remotephoto.ui.listPhotos
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Lists the replay screenshots of [activity] from the object store (blocking: call it off the main thread). */
class ReplayRepository(private val activity: ReplayActivity) {

    /**
     * The frames stored under [folderPrefix] that were taken on [day] ("yyyy-MM-dd"; empty for every day).
     * [isRetry] is handed to the object-store listing. A closed screen gets no frames.
     */
    fun listFrames(folderPrefix: String, day: String, isRetry: Boolean): List<ReplayFrame> {
        if (activity.isFinishing || activity.isDestroyed) return emptyList()
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return listPhotos(folderPrefix, isRetry)
            .map { ReplayFrame(it.key, it.key, it.lastModified) }
            .filter { day.isEmpty() || dayFormat.format(Date(it.time)) == day }
    }
}
