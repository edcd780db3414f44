package remotephoto.ui

/** One photo taken by the child's camera, stored under [key] in the object store. */
data class RemotePhotoItem(
    val key: String,
    val thumbnailUrl: String,
    val originalUrl: String,
    /** Epoch milliseconds the object was last modified, 0 when unknown. */
    val lastModified: Long,
) {
    /** The object key, the item's stable id in lists. */
    val objectKey: String get() = key

    /** When the photo was taken (its modification time). */
    val time: Long get() = lastModified
}
