package app.geofence

import android.view.View

import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.SettingsUpdater
import app.main.TypedWrapper
import resources.ResourceUtils

import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.briteto.parent.location.model.LocationWeilanModel
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.google.gson.Gson
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

import java.util.UUID

/**
 * kind 0 acts as the back button. Any other value saves the fence for the selected child.
 */
class GeofenceSaveClickListener2(private val activity: GoogleGeofenceSetActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                    activity.onBackPressedSupport()
            }

            else -> {
                // 检查位置是否已选择
                if (activity.centerLatLng == null) {
                    ToastUtils.show(
                        ResourceUtils.getString(
                            activity,
                            R.string.geofence_select_location_hint
                        )
                    )
                    // Saving stops here if no centre is chosen. The centerLatLng!! reads below
                    // rely on this check.
                    return
                }

                val tagName = activity.binding.tagNameEditText.text.toString().trim()
                val address = activity.binding.addressTextView.text.toString().trim()

                val selectPeople: BindUserModel? = LoginMgr.getSelectPeople()
                if (selectPeople == null) {
                    ToastUtils.show(
                        ResourceUtils.getString(
                            activity,
                            R.string.home_no_child_selected
                        )
                    )
                    return
                }else {

                    val cacheDao = AppDbProvider.cacheDao
                    val item: UserConfigModel? =
                        cacheDao.getUserConfig(selectPeople.deviceUserId)
                    // If the cached config is missing, there is no stored fence list to merge
                    // into, so saving is refused.
                    if (item == null) {
                        ToastUtils.show(
                            ResourceUtils.getString(
                                activity,
                                R.string.home_policydata_abnormal_tip
                            )
                        )
                        return
                    } else {
                        // 找到当前模式的设置
                        val curSetting = item.settings.firstOrNull { it.mode == item.controlModel }
                        // Only the active control mode is edited. Its "LocationLimit" value is a
                        // JSON array of LocationWeilanModel, and an empty value counts as no
                        // fences.
                        val geoSetting = curSetting?.setting?.firstOrNull {
                            it.code == "LocationLimit"
                        }

                        // 解析现有围栏列表
                        val fenceList: MutableList<LocationWeilanModel> =
                            (if (geoSetting != null && geoSetting.value.isNotEmpty()) {
                                //围栏存在
                                arrayListOf(
                                    *Gson().fromJson(
                                        geoSetting.value,
                                        Array<LocationWeilanModel>::class.java
                                    )
                                )
                            } else {
                                //围栏不存在
                                arrayListOf()
                            })


                        // 判断是新增还是编辑
                        val existingGeofenceId =
                            if (activity.hasGeofenceExtra) activity.geofenceModel?.id else null

                        // Editing needs both hasGeofenceExtra and a non-null id. Otherwise a new
                        // fence with a fresh UUID is appended.
                        if (existingGeofenceId != null) {
                            // 编辑现有围栏
                            val index = fenceList.indexOfFirst { it.id == existingGeofenceId }
                            // An index of -1 means the fence being edited is no longer in the
                            // stored list.
                            if (index >= 0) {
                                fenceList[index].apply {
                                    // The default name follows the fence's position. Editing index
                                    // 2 with an empty name gives the location_geofence string
                                    // followed by 3.
                                    this.tagName =
                                        tagName.ifEmpty { ResourceUtils.getString(                     //获取资源文件内指定的字符串
                                            activity,
                                            R.string.location_geofence
                                        ) + (index + 1) }
                                    this.address = address
                                    this.lat = activity.centerLatLng!!.latitude
                                    this.lng = activity.centerLatLng!!.longitude
                                    this.radius = activity.radiusMeters
                                }
                            } else {
                                // 列表中没有该围栏时按原 id 新增
                                val newFence = LocationWeilanModel().apply {
                                    // An empty id is replaced with a random UUID, so the re-added
                                    // fence always has an id.
                                    this.id = existingGeofenceId.ifEmpty { UUID.randomUUID().toString() }
                                    // New fences are numbered after the existing ones. With two
                                    // stored fences, the default name ends in 3.
                                    this.tagName = tagName.ifEmpty {
                                        ResourceUtils.getString(
                                            activity,
                                            R.string.location_geofence
                                        ) + (fenceList.size + 1)
                                    }
                                    this.address = address
                                    this.lat = activity.centerLatLng!!.latitude
                                    this.lng = activity.centerLatLng!!.longitude
                                    this.radius = activity.radiusMeters
                                    this.type = ""
                                }
                                fenceList.add(newFence)
                            }
                        } else {
                            // 新增围栏
                            val newFence = LocationWeilanModel().apply {
                                this.id =  UUID.randomUUID().toString()
                                this.tagName = tagName.ifEmpty {
                                    ResourceUtils.getString(
                                        activity,
                                        R.string.location_geofence
                                    ) + (fenceList.size + 1)
                                }
                                this.address = address
                                this.lat = activity.centerLatLng!!.latitude
                                this.lng = activity.centerLatLng!!.longitude
                                this.radius = activity.radiusMeters
                                this.type = ""
                            }
                            fenceList.add(newFence)
                        }

                        // If no setting exists yet, a new enabled LocationLimit item is created.
                        // Otherwise the existing item object is changed directly.
                        val item1: SettingItem = geoSetting ?: SettingItem().also{
                            it.code = "LocationLimit"
                            it.name = "geofence"
                            it.isEnabled = true
                        }
                        // The whole list is serialized back, so fences that were not edited are
                        // rewritten too.
                        item1.value = Gson().toJson(fenceList)

                        // Only this one setting item is sent, and it goes under the current
                        // control mode.
                        SettingsUpdater.updateUserSettings(
                            selectPeople,
                            item.controlModel,
                            kotlin.collections.arrayListOf(item1),
                            TypedWrapper(
                                activity,
                                12
                            )
                        )
                    }
                    return
                }


            }
        }
    }
}
