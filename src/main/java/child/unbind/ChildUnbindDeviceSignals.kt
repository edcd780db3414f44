/*
 * Holds the device and app values gathered for an unbind check: strings and one flag.
 */
package child.unbind

internal data class ChildUnbindDeviceSignals(
    val bindBrand: String,
    val isHarmonyOsApp: Boolean,
    val stateBrand: String,
    val model: String,
    val osVersion: String,
    val osName: String,
    val flavor: String,
    val appVersionName: String
)
