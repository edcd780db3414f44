package app.location

/**
 * POI名称地址解析结果
 */
data class GeocodeResult(
    val poiName: String,
    val address: String,
)
