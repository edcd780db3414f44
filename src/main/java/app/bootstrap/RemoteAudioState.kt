/*
 * Callback object for the location fragment whose type selects what to do with the incoming value.
 * It can log the result of a notice request, reset markers and reload the stored location after a
 * bind change, toggle map gestures, set the map type, show a toast, or push a location update.
 * Each branch casts model to the type it expects, so a value of the wrong type throws
 * ClassCastException.
 */
package app.bootstrap

import android.util.Log
import android.widget.TextView
import app.control.LoginMgr
import app.control.UserDataManager
import errors.ExceptionUtils
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RemoteAudioState(
    private val viewModel: HuaweiLocationFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(model: Any?) {
        when (type) {
            0 -> {
                model as Response<String>
                val tag = viewModel.logTag
                val msg = "noticeKidsUpdateLocation Success"
                // Remote log submission runs on IO in GlobalScope, so it is not cancelled together
                // with the fragment.
                GlobalScope.launch(Dispatchers.IO) {
                    Logger.LogRequestSubmit(
                        msg,
                        type = "INFO",
                        logName = tag
                    )
                }
            }

            1 -> {
                model as Throwable
                val tag = viewModel.logTag
                // The message carries the full stack trace and the selected bind user's
                // deviceUserId, which prints as null when no user is selected.
                val msg =
                    "noticeKidsUpdateLocation Error = ${ExceptionUtils.getStackTraceString(model)} deviceUserId = ${LoginMgr.instance.getSelectedBindUser()?.deviceUserId}"
                Log.e(tag, msg)
                GlobalScope.launch(Dispatchers.IO) {
                    Logger.LogRequestSubmit(
                        msg,
                        type = "ERROR",
                        logName = tag
                    )
                }
            }

            2 -> {
                model as BindInfoModel
                val deviceId =
                    LoginMgr.instance.getSelectedBindUser()
                if (deviceId == null) {
                    viewModel.binding.tvDeviceName.text = "HuaweiMap"
                    viewModel.circleMarker?.remove()

                    viewModel.nameMarker?.remove()

                    viewModel.circleMarker =
                        null
                    viewModel.nameMarker =
                        null
                } else {
                    val stateModel =
                        UserDataManager.instance.loadDeviceState()
                    // The marketingName from the stored device state is preferred; the bound
                    // user's model is the fallback when no state is stored or the name is null.
                    val deviceName = stateModel?.marketingName ?: deviceId.model
                    viewModel.binding.tvDeviceName.text = "${deviceId.name}(${deviceName})"
                    viewModel.circleMarker?.remove()

                    viewModel.nameMarker?.remove()
                    viewModel.circleMarker =
                        null
                    viewModel.nameMarker =
                        null
                }
                // Publishes the location stored for the current selection to locationInfo,
                // replacing whatever it held.
                UserDataManager.instance.locationInfo.value =
                    UserDataManager.instance.loadAppLocation()
            }

            3 -> {
                // model is a disable flag, so true turns rotate gestures off; with a null map this
                // does nothing.
                val disable = model as Boolean
                viewModel.huaweiMap?.uiSettings?.isRotateGesturesEnabled = !disable
            }

            4 -> {
                val disable = model as Boolean
                viewModel.huaweiMap?.uiSettings?.isTiltGesturesEnabled = !disable
            }

            5 -> {
                // A null or out-of-range type matches no branch and leaves the map type as it was;
                // the approval text below is still set in every case.
                val type = model as Int?
                // Type 0 follows the night-mode setting, types 1 to 4 use map type 3
                when (type) {
                    // Example: with night mode on, type 0 gives map type 3; otherwise it gives 1.
                    0 -> {
                        viewModel.huaweiMap?.mapType =
                            if (AppSettingMgr.getInstance().isNighModel()) {
                                3
                            } else {
                                1
                            }
                    }

                    1 -> {
                        viewModel.huaweiMap?.mapType = 3

                    }

                    2 -> {
                        viewModel.huaweiMap?.mapType = 3
                    }

                    3 -> {
                        viewModel.huaweiMap?.mapType = 3
                    }

                    4 -> {
                        viewModel.huaweiMap?.mapType = 3
                    }
                }

                viewModel.findViewById<TextView>(R.id.tvApprovalNumber)
                    ?.text = "华为软件技术有限公司 GS（2024）1955号"
            }

            6 -> {
                val item = model as Pair<*, *>
                // The toast is shown only when the pair's first value matches the selected bind
                // user id and the fragment is resumed.
                if (item.first == LoginMgr.instance.getSelectBindUserId2()) {
                    if (viewModel.isResumed) {
                        ToastUtils.show(item.second as String)
                    }
                }
            }
            else -> {
                // Any other type treats model as an AppLocationTable and forwards it to the
                // fragment's static updateLocation.
                HuaweiLocationFragment.updateLocation(viewModel, model as AppLocationTable)
            }
        }
    }
}
