package child.unbind

/** The child's device platform, as far as the stored device data tells it. */
enum class ChildUnbindPlatform {
    ANDROID,
    HARMONY_OS,
    IOS,
    UNKNOWN,
}

/** Whether an iOS child device is under supervision (MDM) control; UNKNOWN when its stored state cannot be read. */
enum class ChildUnbindIosSupervision {
    ACTIVE,
    INACTIVE,
    UNKNOWN,
}

/** Why unbinding is allowed or refused. */
enum class UnbindReason {
    ALLOWED,
    PLATFORM_UNKNOWN,
    IOS_SUPERVISION_UNKNOWN,
    IOS_SUPERVISION_ACTIVE,
    SUB_GUARDIANS_REMAIN,
}
