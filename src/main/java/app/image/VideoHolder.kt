package app.image

/**
 * What a click or an image result refers to: the video view of a player screen ([videoView]), and
 * for an image answered from the memory cache, whether its placeholder was cached too.
 */
class VideoHolder(@JvmField var videoView: Any? = null) {
    @JvmField
    var cachedPlaceholder: Boolean = false
}
