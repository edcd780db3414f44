/*
 * Defines the voucher bundles on offer, the increment package types that are accepted and the
 * label sent to the server for each type. Bundles are a fixed list whose product ids are exposed
 * in the same order. useVoucher first records a deduction under the type's label and then reads
 * the count left from the server, so both voucher calls return that count, which may be null.
 */
package com.briteto.parent.incrementpackage.model

object GoogleIncrementPackageLogic {

    const val CAMERA_AUDIO_PACKAGE = "CameraAudioPackage"
    const val CONTINUOUS_AUDIO_PACKAGE = "ContinuousAudioPackage"
    const val CONTINUOUS_VIDEO_PACKAGE = "ContinuousVideoPackage"
    const val SCREEN_PACKAGE = "ScreenPackage"
    const val SENIOR_SCREEN_PACKAGE = "SeniorScreenPackage"

    const val ONE_VOUCHER = "one_vouchers"
    const val FIVE_VOUCHERS = "five_vouchers"
    const val FIFTY_VOUCHERS = "fifty_vouchers"
    const val ONE_HUNDRED_VOUCHERS = "one_hundred_vouchers"
    const val TWO_HUNDRED_VOUCHERS = "two_hundred_vouchers"

    /**
     * Sorted by rising quantity; only the single voucher has isBulk false. The per-voucher
     * fallback price falls with size: 0.99 for one, 2.00 / 5 = 0.40 for five, 84.99 / 200 ≈ 0.42
     * for two hundred.
     */
    private val options = listOf(
        GoogleIncrementPackageOption(
            productId = ONE_VOUCHER,
            quantity = 1,
            fallbackPrice = 0.99,
            isBulk = false
        ),
        GoogleIncrementPackageOption(
            productId = FIVE_VOUCHERS,
            quantity = 5,
            fallbackPrice = 2.00,
            isBulk = true
        ),
        GoogleIncrementPackageOption(
            productId = FIFTY_VOUCHERS,
            quantity = 50,
            fallbackPrice = 20.90,
            isBulk = true
        ),
        GoogleIncrementPackageOption(
            productId = ONE_HUNDRED_VOUCHERS,
            quantity = 100,
            fallbackPrice = 54.99,
            isBulk = true
        ),
        GoogleIncrementPackageOption(
            productId = TWO_HUNDRED_VOUCHERS,
            quantity = 200,
            fallbackPrice = 84.99,
            isBulk = true
        )
    )

    /**
     * Holds the same five constants that productNameForApi maps; matching is exact and
     * case-sensitive.
     */
    private val supportedPackageTypes: Set<String> = setOf(
        CAMERA_AUDIO_PACKAGE,
        SCREEN_PACKAGE,
        SENIOR_SCREEN_PACKAGE,
        CONTINUOUS_VIDEO_PACKAGE,
        CONTINUOUS_AUDIO_PACKAGE
    )

    fun isSupportedPackageType(packageType: String): Boolean {
        return packageType in supportedPackageTypes
    }

    fun options(): List<GoogleIncrementPackageOption> {
        // Returns the same read-only list on every call.
        return options
    }

    fun productIds(): List<String> {
        // Ids come out in the same order as options().
        return options.map { it.productId }
    }

    fun productNameForApi(packageType: String): String {
        // A type outside the five constants gets a fixed default label instead of an error.
        return when (packageType) {
            CAMERA_AUDIO_PACKAGE -> "拍照录音增量包"
            SCREEN_PACKAGE -> "同屏监管增量包"
            SENIOR_SCREEN_PACKAGE -> "高级同屏增量包"
            CONTINUOUS_VIDEO_PACKAGE -> "连续录像增量包"
            CONTINUOUS_AUDIO_PACKAGE -> "连续录音增量包"
            else -> "增量包"
        }
    }

    /** The vouchers left on the account (the server's voucher info); the package type does not change the count. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun queryRemainingVouchers(packageType: String): Int? = app.guard.GuardApiFetch().fetchVoucherCount()

    /** Records one voucher deduction for this package with the server, then reads the count left. */
    suspend fun useVoucher(packageType: String): Int? {
        // Recording runs first so the count read after it can include this deduction; if recording
        // throws, the count is never read.
        app.increment.VoucherUsageRecorder.recordVoucherUse(productNameForApi(packageType))
        return queryRemainingVouchers(packageType)
    }
}
