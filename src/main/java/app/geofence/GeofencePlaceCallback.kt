package app.geofence

import android.view.View

import resources.ResourceUtils

import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

/**
 * kind 0 takes a place id and fetches the place. kind 1 applies a fetched place. Any other value
 * fills the list from autocomplete predictions.
 */
class GeofencePlaceCallback(private val activity: GoogleGeofenceSetActivity, private val kind: Int) :
    Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val placeId = value as String
                    // placesClient 尚未初始化时提示失败
                    val client: PlacesClient? = try {
                        // Reading placesClient before it is assigned throws. The catch turns that
                        // into the failure toast below.
                        activity.placesClient
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    if (client == null) {
                        ToastUtils.show(
                            ResourceUtils.getString(
                                activity,
                                R.string.word_failed
                            )
                        )
                        return
                    }

                    // 明确请求 LAT_LNG
                    val placeFields = listOf(
                        Place.Field.ID,
                        Place.Field.DISPLAY_NAME,
                        Place.Field.LOCATION,
                        Place.Field.FORMATTED_ADDRESS
                    )
                    // Without LOCATION in the field list, place.location comes back null and kind 1
                    // would change nothing.
                    val request = FetchPlaceRequest.newInstance(placeId, placeFields)
                    val onFetched = GeofencePlaceCallback(activity, 1)
                    // A failed fetch goes to GeofenceMapListener with kind 2, which logs the error
                    // and shows a toast.
                    client.fetchPlace(request)
                        .addOnSuccessListener { onFetched(it) }
                        .addOnFailureListener(GeofenceMapListener(activity, 2))
            }

            1 -> {
                val response = value as FetchPlaceResponse
                    val place = response.place
                    val latLng = place.location
                    // A place without coordinates leaves the current selection and the text fields
                    // untouched.
                    if (latLng != null) {
                        // 记录选择的位置
                        activity.centerLatLng = latLng

                        // 清除之前的标记和圆形
                        activity.marker?.remove()
                        activity.geofenceCircle?.remove()

                        //  显示围栏
                        activity.showGeofence(latLng, activity.radiusMeters)

                        //  获取并显示详细地址
                        val address = place.formattedAddress ?: place.displayName ?: ""
                        // The tag name is prefilled from the place name. The address falls back to
                        // the name, then to an empty string.
                        activity.binding.tagNameEditText.setText(place.displayName ?: "")
                        activity.binding.addressTextView.text = address
                        activity.binding.searchEditText.setText("")
                        activity.binding.searchEditText.clearFocus()

                        // 隐藏键盘和清除搜索结果
                        activity.hideKeyboard()
                        // The session token is renewed after a pick, so the next search starts a
                        // new autocomplete session.
                        activity.clearSearchResults()

                        //  重置会话令牌
                        activity.sessionToken = AutocompleteSessionToken.newInstance()
                    }
            }

            else -> {
                val response = value as FindAutocompletePredictionsResponse
                    val predictionsList = response.autocompletePredictions
                    if (predictionsList.isNotEmpty()) {
                        // 将预测结果转换为 (placeId, 完整文本) 对
                        val results = response.autocompletePredictions.map { prediction ->
                            Pair(
                                prediction.placeId,
                                prediction.getFullText(null).toString()
                            )
                        }

                        // 更新适配器数据
                        activity.searchAdapter.let {
                            // The list is replaced rather than appended, so results from an
                            // earlier query never mix with new ones.
                            it.predictions.clear()
                            it.predictions.addAll(results)
                            it.notifyDataSetChanged()
                        }

                        activity.binding.searchResultsRecyclerView.setVisibility(View.VISIBLE)
                    } else {
                        // An empty response hides the old results instead of leaving them on
                        // screen.
                        activity.clearSearchResults()
                    }
            }
        }
    }
}
