package state

/** When the parent device state was last collected for upload (epoch millis, 0 = never). */
object UploadState {
    @Volatile
    @JvmStatic
    var lastCollectTime: Long = 0L
}
