/*
 * Runs a keyword place search around a map center and shows the nearby results on the geofence
 * screen. It picks a center point, converts it with CoordinateConverter.s, builds a square search
 * box around it and posts the query with language and token headers. On a success code, each
 * returned place has its coordinates parsed and offset, and the list is sorted against the
 * original center. Failures end in either hideLoading or onSearchError. All network and parsing
 * work runs on the caller's dispatcher; every UI call switches to Main.
 */
package app.geofence

import android.util.Log
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.hideLoading
import com.briteto.parent.location.onSearchError
import com.briteto.parent.location.showSearchResults
import com.google.gson.JsonParser
import com.huawei.hms.maps.model.LatLng
import compare.ComparatorAdapter
import app.control.LoginMgr
import app.control.UserDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import org.json.JSONObject
import app.push.util.PushHelper
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import zk.CoordinateConverter

class PoiSearchContinuation(
    private val activity: GeofenceSetActivity,
    private val keyword: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Falls back to the stored device location, then to a fixed default point
            val center = activity.center ?: run {
                val loc = UserDataManager.getInstance().appLocation
                // Only a positive stored latitude counts as usable, so a zero or negative latitude
                // also falls back to the fixed default point.
                if (loc != null && loc.latitude > 0.0) LatLng(loc.latitude, loc.longitude) else LatLng(39.89945, 116.40769)
            }

            // The converter returns a pair whose second value is used as latitude and whose first
            // value is used as longitude.
            val gcj02 = CoordinateConverter.s(center.latitude, center.longitude)
            val c3Lat = gcj02.second
            val c3Lng = gcj02.first

            val range = 0.1
            val minLat = c3Lat - range; val minLng = c3Lng - range
            val maxLat = c3Lat + range; val maxLng = c3Lng + range
            // The box is 0.1 degrees on each side of the center, in the order
            // minLat,minLng,maxLat,maxLng; a center of 30.0, 120.0 gives "29.9,119.9,30.1,120.1".
            val mapBound = "$minLat,$minLng,$maxLat,$maxLng"

            // JSONObject.quote escapes the keyword, so quotes or backslashes typed by the user
            // cannot break the JSON body; the query asks for the first 10 results.
            val jsonBody = """{"keyWord":${JSONObject.quote(keyword)},"level":12,"mapBound":"$mapBound","queryType":1,"start":0,"count":10}"""

            val request = RxHttp.postForm(PushHelper.getHardwareId() + "/api/opens/tianditu/search")
            request.addHeader("Accept-Language", PushHelper.getLanguage2())
            // With no logged-in user, an empty token header is still sent.
            val token = LoginMgr.getInstance().loginUserModel?.token ?: ""
            request.addHeader("token", token)
            request.add("postStr", jsonBody)

            val responseJson = request.toAwait<String>().await()

            val jsonObject = JsonParser.parseString(responseJson).asJsonObject

            val statusObj = jsonObject.getAsJsonObject("status")
            val status = statusObj?.get("infocode")?.asInt

            // A missing status object or infocode makes status null, which takes the error branch.
            if (status == 1000) {
                val resultType = jsonObject.get("resultType")?.asInt

                val geoItems = mutableListOf<TianDiTuSearchItem>()
                // For any resultType other than 1, the list stays empty, and an empty result is
                // still shown.
                if (resultType == 1) {
                    val poisArray = jsonObject.getAsJsonArray("pois")
                    poisArray?.forEach { poiElement ->
                        val poi = poiElement.asJsonObject

                        val name = poi.get("name")?.asString ?: ""
                        val address = poi.get("address")?.asString ?: ""
                        val lonlat = poi.get("lonlat")?.asString ?: ""
                        val hotPointId = poi.get("hotPointID")?.asString ?: ""

                        val lonlatParts = lonlat.split(",")
                        // Entries whose lonlat is not exactly two comma-separated numbers are
                        // skipped without notice.
                        if (lonlatParts.size == 2) {
                            val lngD = lonlatParts[0].toDoubleOrNull()
                            val latD = lonlatParts[1].toDoubleOrNull()

                            if (lngD != null && latD != null) {
                                // WGS-84 to GCJ-02 offset, skipped where CoordinateConverter.A holds
                                val (realLat, realLng) = if (CoordinateConverter.A(
                                        latD,
                                        lngD
                                    )
                                ) Pair(latD, lngD) else {
                                    val dLat = CoordinateConverter.D(lngD - 105.0, latD - 35.0)
                                    val dLon = CoordinateConverter.E(lngD - 105.0, latD - 35.0)
                                    val radLat = (latD / 180.0) * Math.PI
                                    var magic = Math.sin(radLat); magic = 1 - 0.006693421622965943 * magic * magic
                                    val sqrtMagic = Math.sqrt(magic)
                                    val dLatVal = (dLat * 180.0) / (6335552.717000426 / (magic * sqrtMagic) * Math.PI)
                                    val dLonVal = (dLon * 180.0) / (6378245.0 / sqrtMagic * Math.cos(radLat) * Math.PI)
                                    Pair(latD + dLatVal, lngD + dLonVal)
                                }
                                geoItems.add(TianDiTuSearchItem(name, address, realLat, realLng, hotPointId))
                            }
                        }
                    }
                }

                // Sorting is given the unconverted center, not the converted box center.
                val sorted = geoItems.sortedWith(ComparatorAdapter(center, 6))

                withContext(Dispatchers.Main) {
                    activity.showSearchResults(sorted, keyword)
                }
            } else {
                val cndesc = statusObj?.get("cndesc")?.asString ?: "未知错误"
                val message = "Search API error: $cndesc"
                Log.e("GeofenceSetActivity", message)
                // The error record is written in a separate fire-and-forget scope, so hiding the
                // loader does not wait on it.
                MainScope().launch(Dispatchers.IO) {
                    Logger.save("ERROR", "GeofenceSetActivity", message)
                }
                withContext(Dispatchers.Main) {
                    activity.hideLoading()
                }
            }
        } catch (e: Exception) {
            Logger.error("GeofenceSetActivity", "Search error: ${e.message}")
            Log.e("GeofenceSetActivity", e.toString())
            // Unlike the error branch, this save runs inline on the current dispatcher before the
            // UI is told.
            Logger.save("ERROR", "GeofenceSetActivity", e.toString())
            withContext(Dispatchers.Main) {
                activity.onSearchError(e)
            }
        }
    }
}
