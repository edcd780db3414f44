/*
 * Immutable UI state for the adb connection screen; every field has a default, and the two
 * nullable toggles start at null, which is distinct from false.
 */
package torsavio

data class TorsaVioUiState(
    val statusText: String = "",
    val statusDetail: String = "",
    val deviceName: String = "",
    val working: Boolean = false,
    val error: Boolean = false,
    val connectionReady: Boolean = false,
    val operationSucceeded: Boolean = false,
    val operationRunning: Boolean = false,
    val superControlEnabled: Boolean? = null,
    val seamlessMirroringEnabled: Boolean? = null
)
