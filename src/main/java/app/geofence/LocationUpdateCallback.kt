package app.geofence

import android.util.Log

import app.activity.actions.BackgroundJob
import app.control.LoginMgr
import app.control.UserDataManager
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel
import app.logging.LogFormatter
import errors.ExceptionUtils

import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.ToastUtils

/**
 * The kind fixes which value type invoke expects. A value of another type fails at the cast.
 */
class LocationUpdateCallback(private val owner: GoogleLocationFragment, private val kind: Int) :
    Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val b2 = value as Boolean
                // The flag is inverted, so true disables rotate gestures.
                owner.googleMap?.getUiSettings()?.setRotateGesturesEnabled(!b2)
            }

            1 -> {
                val response = value as Response<*>
                val msg = "noticeKidsUpdateLocation Success"
                CoroutineLauncher.launch(
                    LogFormatter.scopeFor(owner.logTag, msg),
                    LogLevel.REPORT, BackgroundJob("INFO", owner.logTag, msg)
                )
            }

            2 -> {
                val error = value as Throwable
                val tag = owner.logTag
                val deviceUserId = LoginMgr.getSelectPeople()?.deviceUserId
                val msg =
                    "noticeKidsUpdateLocation Error = ${ExceptionUtils.getStackTraceString(error)} deviceUserId = $deviceUserId"
                Log.e(tag, msg)
                CoroutineLauncher.launch(
                    LogFormatter.scopeFor(tag, msg),
                    LogLevel.REPORT, BackgroundJob("ERROR", tag, msg)
                )
            }

            3 -> {
                val b3 = value as Boolean
                // Inverted like rotation: true disables tilt gestures.
                owner.googleMap?.getUiSettings()?.setTiltGesturesEnabled(!b3)
            }

            4 -> {
                // A null setting returns without changing the map type. Values above 4 also leave
                // it unchanged.
                val settings = value as Int? ?: return
                    when (settings) {
                        0 -> {
                            // Only setting 0 depends on the app's night mode.
                            owner.googleMap?.setMapType(if (AppSettingMgr.instance.isNighModel()) 3 else 1)
                        }

                        1 -> {
                            owner.googleMap?.setMapType(1)
                        }

                        2 -> {
                            owner.googleMap?.setMapType(3)
                        }

                        3 -> {
                            owner.googleMap?.setMapType(3)
                        }

                        4 -> {
                            owner.googleMap?.setMapType(4)
                        }
                    }
            }

            5 -> {
                val b4 = value as Pair<*, *>
                // The toast shows only for the currently selected bound user, and only while the
                // fragment is resumed.
                if (b4.first == LoginMgr.getSelectBindUserId2() && owner.isResumed()) {
                    ToastUtils.show(b4.second as String)
                }
            }

            6 -> {
                owner.updateMarkers(value as AppLocationTable)
            }

            else -> {
                //MAP NAME

                val user = value as BindInfoModel?
                val item: BindUserModel? = LoginMgr.getSelectPeople()
                // With no child selected, the title falls back to "GoogleMap". Both branches
                // remove the old markers and set them to null.
                if (item == null) {
                    owner.binding.deviceNameText.text = "GoogleMap"
                    owner.circleMarker?.remove()
                    owner.infoMarker?.remove()
                    owner.circleMarker = null
                    owner.infoMarker = null
                } else {
                    val deviceInfo: DeviceStateModel? = UserDataManager.instance.loadDeviceState()
                    // The stored marketing name is preferred over the model, giving a title like
                    // "name(model)".
                    val peopleName = deviceInfo?.marketingName ?: item.model
                    owner.binding.deviceNameText.text = "${item.name}($peopleName)"
                    owner.circleMarker?.remove()
                    owner.infoMarker?.remove()
                    owner.circleMarker = null
                    owner.infoMarker = null
                }
                // 刷新位置信息
                UserDataManager.instance.getLocationInfo().value = UserDataManager.instance.loadAppLocation()
            }
        }
    }
}
