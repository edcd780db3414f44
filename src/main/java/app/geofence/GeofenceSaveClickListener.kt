/*
 * Handles the geofence editor's buttons: action 0 goes back, and any other action saves the fence
 * being edited. A save reads the center and radius from GeofenceSetActivity and the name and
 * address fields from its binding. It then loads the current child's cached control info and
 * decodes the JSON fence list kept in the LocationLimit setting of the active control mode. It
 * updates or appends one fence, re-encodes the whole list and sends that single setting through
 * SettingsUpdater.updateUserSettings. A missing center, child or cached control info shows a toast
 * and stops before anything is sent.
 */
package app.geofence

import android.view.View
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.SettingsUpdater
import app.main.TypedWrapper
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.model.LocationWeilanModel
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.strategy.SettingItem
import com.google.gson.Gson
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import g8.ResourceUtils
import java.util.UUID

class GeofenceSaveClickListener(
    private val activity: GeofenceSetActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> { activity.onBackPressedSupport() }
            else -> {
                // 检查是否已选择位置
                if (activity.center == null) {
                    // Without a center there are no coordinates to store, and the lines below
                    // dereference center with !!.
                    ToastUtils.show(ResourceUtils.getString(activity, R.string.geofence_select_location_hint))
                    return
                }

                // 获取用户输入的信息
                val tagName = activity.binding.nameInput.text.toString().trim()
                val address = activity.binding.addressText.text.toString().trim()

                // 获取当前孩子
                val selectedModel = LoginMgr.instance.currentChild()

                if (selectedModel == null) {
                    ToastUtils.show(ResourceUtils.getString(activity, R.string.home_no_child_selected))
                    return
                }

                // 使用 AppDb 查询孩子的缓存数据
                val cacheDb = AppDb.instance
                // Control info is looked up by the child's deviceUserId. A null means there is no
                // cached policy to merge the fence into.
                val controlInfo = AppDbProvider.getCacheDao().findByUserId(selectedModel.deviceUserId)
                if (controlInfo == null) {
                    ToastUtils.show(ResourceUtils.getString(activity, R.string.home_policydata_abnormal_tip))
                    return
                }

                // 从 controlInfo.settings 中找到对应模式的电子围栏设置
                val currentModeSettings = controlInfo.settings.find { it.mode == controlInfo.controlModel }
                // This is null when the active mode has no settings entry or no item with code
                // LocationLimit. In that case a new item is built further down.
                var locationLimitItem = currentModeSettings?.setting?.find { it.code == "LocationLimit" }

                // 解析现有的围栏列表
                val fenceList: ArrayList<LocationWeilanModel> = if (locationLimitItem != null && locationLimitItem.value.isNotEmpty()) {
                    // The stored value is a JSON array of LocationWeilanModel. A missing item or
                    // an empty value starts from an empty list instead.
                    val array = Gson().fromJson(
                        locationLimitItem.value,
                        Array<LocationWeilanModel>::class.java
                    )
                    // The spread copies the array into a mutable ArrayList so that fences can be
                    // changed in place or appended.
                    arrayListOf(*array)
                } else {
                    arrayListOf()
                }

                // 检查是编辑还是新建
                val existingModel = activity.geofenceModel
                // Editing needs both the activity's initial-model flag and a non-null model.
                // Otherwise the save creates a new fence.
                val isEdit = activity.hasInitialModel && existingModel != null

                if (isEdit) {
                    // 编辑模式：更新现有围栏
                    val taskId = existingModel!!.id
                    // Fences are matched by id, and -1 means the edited fence is not in the stored
                    // list.
                    val index = fenceList.indexOfFirst { it.id == taskId }
                    if (index >= 0) {
                        fenceList[index].apply {
                            // An empty name falls back to the location_geofence string plus the
                            // one-based position, so index 2 gives the suffix 3.
                            this.tagName = if (tagName.isEmpty()) ResourceUtils.getString(activity, R.string.location_geofence) + (index + 1) else tagName
                            this.address = address
                            lat = activity.center!!.latitude
                            lng = activity.center!!.longitude
                            this.radius = activity.radius
                        }
                    } else {
                        // 列表中没有该围栏：按原 ID 重新添加
                        val task = LocationWeilanModel().apply {
                            // The original id is kept, and only an empty id is replaced with a
                            // fresh UUID.
                            id = taskId.ifEmpty { UUID.randomUUID().toString() }
                            // The default name is numbered one past the current count, so with 4
                            // stored fences the new one gets the suffix 5.
                            this.tagName = tagName.ifEmpty { ResourceUtils.getString(activity, R.string.location_geofence) + (fenceList.size + 1) }
                            this.address = address
                            this.lat = activity.center!!.latitude
                            this.lng = activity.center!!.longitude
                            this.radius = activity.radius
                            this.type = ""
                        }
                        fenceList.add(task)
                    }
                } else {
                    // 添加新围栏
                    val task = LocationWeilanModel().apply {
                        id = UUID.randomUUID().toString()
                        this.tagName = tagName.ifEmpty { ResourceUtils.getString(activity, R.string.location_geofence) + (fenceList.size + 1) }
                        this.address = address
                        this.lat = activity.center!!.latitude
                        this.lng = activity.center!!.longitude
                        this.radius = activity.radius
                        this.type = ""
                    }
                    fenceList.add(task)
                }

                // 更新到 ControlInfo 的 setting 中
                if (locationLimitItem == null) {
                    // 如果不存在 LocationLimit 设置项，创建新的
                    locationLimitItem = SettingItem().apply {
                        // A freshly built item is enabled and has no value until the serialized
                        // list is assigned below.
                        code = "LocationLimit"
                        name = "geofence"
                        isEnabled = true
                    }
                }

                // The whole list is serialized again, so the saved value replaces the previous
                // LocationLimit contents with every fence, not only the changed one.
                locationLimitItem.value = Gson().toJson(fenceList)

                // 使用 SettingsUpdater.updateUserSettings() 保存
                val settingItems = listOf(locationLimitItem)

                val listener = TypedWrapper(activity, 11)

                // Only the LocationLimit item is sent, under the same control mode the fences were
                // read from, and the wrapped activity is passed as the update listener.
                SettingsUpdater.updateUserSettings(
                    selectedModel,
                    controlInfo.controlModel, // 使用当前控制模式
                    settingItems,
                    listener
                )
            }
        }
    }
}
