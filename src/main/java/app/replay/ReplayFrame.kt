package app.replay

/**
 * One periodic screenshot of the child's screen in the replay list: [objectKey] is its key in the
 * object store, [previewImageKey] the key of its preview.
 */
data class ReplayFrame(
    val id: String,
    val objectKey: String,
    /** Epoch milliseconds the screenshot was taken. */
    val time: Long,
    val previewImageKey: String = objectKey,
) {
    /** The full image shown for this frame. */
    val currentImageKey: String get() = objectKey

    /** Longest side in pixels the image is loaded at. */
    val pendingBounds: Int get() = 2048
}
