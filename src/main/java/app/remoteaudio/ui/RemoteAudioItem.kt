package app.remoteaudio.ui

import java.io.File

/** One recording of the remote-audio list: the audio a recording command stored in the object store. */
data class RemoteAudioItem(
    /** Stable list key (the object key). */
    val key: String,
    /** Name shown for the recording. */
    val name: String,
    /** When the recording was saved, in epoch millis. */
    val lastModifiedMillis: Long,
) {
    constructor(file: File) : this(file.absolutePath, file.nameWithoutExtension, file.lastModified())
}
