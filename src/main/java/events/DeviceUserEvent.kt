package events

/** Tells that something changed for one bound child device user, named by [deviceUserId]. */
class DeviceUserEvent(val deviceUserId: String)
