package app.activity.actions

/** Day of a time relative to a base day (DateTimeUtils.getDayRelation): the same date or any other. */
enum class RemoteAudioState {
    TODAY,
    TOMORROW,
}
