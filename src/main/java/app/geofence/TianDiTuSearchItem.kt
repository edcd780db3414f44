package app.geofence

/**
 * Data class, so two items are equal only when all five fields match.
 */
data class TianDiTuSearchItem(
    val name: String,      // 地点名称
    val address: String,   // 详细地址
    val latitude: Double,  // 纬度
    val longitude: Double, // 经度
    val hotPointID: String // 天地图唯一ID
)
