package app.bootstrap

import android.util.Log
import app.control.LoginMgr
import app.control.UserDataManager
import com.briteto.parent.location.model.AppLocationTable
import com.briteto.parent.login.model.BindInfoModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.LogFormatter

/**
 * The Huawei location tab's reactions, one per [kind]: 0 the fresh-fix request succeeded, 1 it
 * failed, 2 the bound children changed, 3 rotation and 4 tilt gestures switched (true disables),
 * 5 the map type changed, 6 a new realtime location arrived as (deviceUserId, JSON), 7 the stored
 * location of the selected child changed.
 */
class MapStateHandler(private val owner: HuaweiLocationFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> log("INFO", "noticeKidsUpdateLocation Success")

            1 -> {
                val deviceUserId = LoginMgr.instance.selectedBindUser?.deviceUserId
                val msg = "noticeKidsUpdateLocation Error = ${(value as? Throwable)?.stackTraceToString()} deviceUserId = $deviceUserId"
                Log.e(owner.logTag, msg)
                log("ERROR", msg)
            }

            2 -> {
                @Suppress("UNUSED_VARIABLE")
                val bindInfo = value as BindInfoModel?
                val user = LoginMgr.instance.selectedBindUser
                // The title shows "name(model)" of the selected child, or the map name without one;
                // the old markers always go, and the stored location of the new child is shown.
                owner.binding.deviceNameText.text = if (user == null) {
                    "HuaweiMap"
                } else {
                    "${user.name}(${UserDataManager.loadDeviceState()?.marketingName ?: user.model})"
                }
                owner.circleMarker?.remove()
                owner.nameMarker?.remove()
                owner.circleMarker = null
                owner.nameMarker = null
                UserDataManager.instance.locationInfo.value = UserDataManager.loadAppLocation()
            }

            3 -> owner.huaweiMap?.getUiSettings()?.setRotateGesturesEnabled(value != true)

            4 -> owner.huaweiMap?.getUiSettings()?.setTiltGesturesEnabled(value != true)

            5 -> {
                val type = value as Int? ?: return
                // 0 follows the app's night mode; 1 normal; 2..4 terrain.
                val mapType = when (type) {
                    0 -> if (AppSettingMgr.instance.isNighModel()) 3 else 1
                    1 -> 1
                    2, 3, 4 -> 3
                    else -> return
                }
                owner.huaweiMap?.setMapType(mapType)
            }

            6 -> {
                val pair = value as Pair<*, *>? ?: return
                val json = pair.second as? String
                if (pair.first != LoginMgr.instance.selectBindUserId2 || json.isNullOrEmpty()) return
                val table = JsonUtils.fromJson(AppLocationTable::class.java, json) as AppLocationTable? ?: return
                HuaweiLocationFragment.updateLocation(owner, table)
            }

            else -> HuaweiLocationFragment.updateLocation(owner, value as AppLocationTable?)
        }
    }

    private fun log(level: String, msg: String) {
        MainScope().launch(Dispatchers.IO) {
            LogFormatter.write(level, owner.logTag, msg)
        }
    }
}
