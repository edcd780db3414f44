/*
 * Defines the four outcomes a scanned QR code can parse into: ignored, device activation,
 * relationship binding by device user id, or invalid.
 */
package app.binddevice

/**
 * Sealed, so a when over it can cover every case without an else branch.
 */
internal sealed class ScanPayload {
    /** 扫描结果属于忽略集合：不做任何处理。 */
    data object Ignored : ScanPayload()

    /** 设备激活二维码：`type=licence`。 */
    data class Activation(
        val model: String,
        val sn: String,
        val mac: String,
        val brand: String
    ) : ScanPayload() {
        override fun toString(): String =
            "Activation(model=" + model + "" + sn + ", mac=" + mac + ", brand=" + brand + ")"
    }

    /** 绑定关系二维码：`type` 不是 licence 时读取 `deviceuserid`。 */
    data class Relationship(val deviceUserId: String) : ScanPayload()

    /** 没有查询参数或 `type` 为空的二维码。 */
    data object Invalid : ScanPayload()
}
