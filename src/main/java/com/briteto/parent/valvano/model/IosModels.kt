@file:JvmName("IosModels")

package com.briteto.parent.valvano.model

/**
 * Normalizes an iOS product type such as " iphone14,2 " to the canonical "iPhone14,2": blanks are
 * dropped and the family prefix gets Apple's spelling. Null or blank gives "".
 */
fun normalizedIosModel(model: String?): String {
    val compact = model?.filterNot { it.isWhitespace() } ?: return ""
    if (compact.isEmpty()) return ""
    for (family in IOS_FAMILIES) {
        if (compact.startsWith(family, ignoreCase = true)) {
            return family + compact.substring(family.length)
        }
    }
    return compact
}

/** Same as [normalizedIosModel], called on the model text. */
@JvmName("normalizedIosModelOf")
fun String?.normalizedIosModel(): String = normalizedIosModel(this)

/**
 * The marketing name of a normalized product type, e.g. "iPhone14,2" -> "iPhone 13 Pro". An
 * unknown type is shown as it is.
 */
fun iosMarketingName(normalizedModel: String): String =
    IOS_MARKETING_NAMES[normalizedModel] ?: normalizedModel

private val IOS_FAMILIES = listOf("iPhone", "iPad", "iPod", "Watch", "AppleTV")

private val IOS_MARKETING_NAMES = mapOf(
    "iPhone10,1" to "iPhone 8", "iPhone10,4" to "iPhone 8",
    "iPhone10,2" to "iPhone 8 Plus", "iPhone10,5" to "iPhone 8 Plus",
    "iPhone10,3" to "iPhone X", "iPhone10,6" to "iPhone X",
    "iPhone11,2" to "iPhone XS", "iPhone11,4" to "iPhone XS Max", "iPhone11,6" to "iPhone XS Max",
    "iPhone11,8" to "iPhone XR",
    "iPhone12,1" to "iPhone 11", "iPhone12,3" to "iPhone 11 Pro", "iPhone12,5" to "iPhone 11 Pro Max",
    "iPhone12,8" to "iPhone SE (2nd generation)",
    "iPhone13,1" to "iPhone 12 mini", "iPhone13,2" to "iPhone 12",
    "iPhone13,3" to "iPhone 12 Pro", "iPhone13,4" to "iPhone 12 Pro Max",
    "iPhone14,4" to "iPhone 13 mini", "iPhone14,5" to "iPhone 13",
    "iPhone14,2" to "iPhone 13 Pro", "iPhone14,3" to "iPhone 13 Pro Max",
    "iPhone14,6" to "iPhone SE (3rd generation)",
    "iPhone14,7" to "iPhone 14", "iPhone14,8" to "iPhone 14 Plus",
    "iPhone15,2" to "iPhone 14 Pro", "iPhone15,3" to "iPhone 14 Pro Max",
    "iPhone15,4" to "iPhone 15", "iPhone15,5" to "iPhone 15 Plus",
    "iPhone16,1" to "iPhone 15 Pro", "iPhone16,2" to "iPhone 15 Pro Max",
    "iPhone17,3" to "iPhone 16", "iPhone17,4" to "iPhone 16 Plus",
    "iPhone17,1" to "iPhone 16 Pro", "iPhone17,2" to "iPhone 16 Pro Max",
)
