/*
 * Production and test URLs for API, MDM and H5, plus a website.
 */
package app.bootstrap

data class ChannelEnv(
    val apiProd: String,
    val apiTest: String,
    val mdmProd: String,
    val mdmTest: String,
    val h5Prod: String,
    val h5Test: String,
    val website: String,
)
