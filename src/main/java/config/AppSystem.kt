package config

import app.bootstrap.AppUrls
import com.briteto.parent.me.viewmodel.AppSettingMgr

/** Which edition of the app this build is, and where the child app is downloaded from. */
object AppSystem {
    /** The edition sold outside mainland China. */
    @JvmStatic
    fun isGlobalEdition(): Boolean = AppUrls.isOverseas()

    /** The edition built for a partner (the jzsh flavor). */
    @JvmStatic
    fun isPartnerEdition(): Boolean = AppSettingMgr.getInstance().isJzsh()

    /** The page the child app is downloaded from; the QR code and the share link carry it. */
    @JvmStatic
    fun getDownloadUrl(): String = AppUrls.getDownloadBaseUrl()
}
