package app.control

/** A control mode setting ("FREE" or "CONTROL", see ControlModes.modes). */
class ModeConfig(@JvmField var mode: String = ControlModes.modes[0])
