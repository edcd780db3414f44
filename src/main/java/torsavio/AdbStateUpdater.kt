/*
 * Maps an adb activation step index to the next TorsaVioUiState, as a function object that a state
 * holder can apply to its current state. Index 0 marks the connection as ready and idle. Index 1
 * marks it as connecting and awaiting debugging approval. Any other index replaces the state with
 * a fresh one that carries only the connect prompt texts.
 */
package torsavio

import com.briteto.parent.androidusb.TorsaVioActivity
import com.yiqicheng.parental.R
import utils.ResourceUtils

/**
 * adb激活状态更新处理器
 *
 * 负责处理adb激活过程中不同状态的UI状态更新
 */
class AdbStateUpdater(
    private val activity: TorsaVioActivity,
    private val stateIndex: Int
) : (TorsaVioUiState) -> TorsaVioUiState {

    override fun invoke(state: TorsaVioUiState): TorsaVioUiState {
        // Any index other than 0 or 1, e.g. 2 or -1, falls to the last branch, which builds a new
        // state and so also drops deviceName and both toggle values.
        return when (stateIndex) {
            // copy keeps every field not listed, such as deviceName and the two nullable toggles,
            // across the update.
            0 -> {
                // 连接成功状态
                state.copy(
                    statusText = ResourceUtils.getString(activity, R.string.adb_connected),
                    statusDetail = ResourceUtils.getString(
                        activity,
                        R.string.sc_select_operation
                    ),
                    working = false,
                    error = false,
                    connectionReady = true,
                    operationSucceeded = false,
                    operationRunning = false
                )
            }
            // Unlike index 0, this branch leaves operationRunning untouched, so its previous value
            // carries over.
            1 -> {
                // 连接中状态
                state.copy(
                    statusText = ResourceUtils.getString(
                        activity,
                        R.string.sc_connecting_device
                    ),
                    statusDetail = ResourceUtils.getString(activity, R.string.adb_allow_debug),
                    working = true,
                    error = false,
                    connectionReady = false,
                    operationSucceeded = false
                )
            }
            else -> {
                // 默认状态（需要连接）
                TorsaVioUiState(
                    statusText = ResourceUtils.getString(activity, R.string.sc_usb_connect_prompt),
                    statusDetail = ResourceUtils.getString(activity, R.string.sc_need_connect)
                )
            }
        }
    }
}
