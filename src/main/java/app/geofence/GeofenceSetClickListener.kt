/*
 * Handles picking a place either from the search results or by tapping the map. Both paths set the
 * activity's center, replace its marker and circle through placeMarker at the current radius, and
 * clear the search results. A pick from the list fills the name and address fields from the
 * TianDiTuSearchItem. A map tap instead has the address looked up by fetchAddressFromTianDiTu on a
 * background coroutine.
 */
package app.geofence

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.fetchAddressFromTianDiTu
import kotlinx.coroutines.launch
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.LatLng
import coroutines.CoroutineLauncher
import coroutines.DispatcherPool as LogLevel

class GeofenceSetClickListener(
    private val activity: GeofenceSetActivity
) : BaseQuickAdapter.OnItemClickListener, HuaweiMap.OnMapClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)

        // Items of any other type only hide the keyboard below.
        if (item is TianDiTuSearchItem) {
            val name = item.name
            val address = item.address
            val targetLatLng = LatLng(item.latitude, item.longitude)

            activity.center = targetLatLng
            // The old marker and circle are removed first, so only one fence preview stays on the
            // map.
            activity.marker?.remove()
            activity.circle?.remove()
            activity.placeMarker(targetLatLng, activity.radius, true)

            // 更新输入框（名称+地址）
            activity.binding.addressText.text = if (address.isEmpty()) name else address
            activity.binding.nameInput.setText(name)
            // 清空搜索框+隐藏结果+收键盘
            activity.binding.searchInput.setText("")
            activity.binding.searchInput.clearFocus()
            activity.hideKeyboard()
            activity.clearSearchResults()
        }

        activity.hideKeyboard()
    }

    override fun onMapClick(latLng: com.huawei.hms.maps.model.LatLng) {
        // 清空搜索结果
        activity.clearSearchResults()

        // 记录坐标
        activity.center = latLng

        // 移除旧标记和圆
        activity.marker?.remove()
        activity.circle?.remove()

        activity.placeMarker(latLng, activity.radius,false)

        // 通过 TianDiTu 获取地址
        CoroutineLauncher.createScope().launch(LogLevel.background){
            // The lookup runs on the background dispatcher, so the click handler returns without
            // waiting for the address.
            activity.fetchAddressFromTianDiTu(latLng)
        }
    }

}
