package version

import com.drabelia.mkbase.utils.PreferenceDelegate

/**
 * Update state of the selected child's apps, as last found by AppUpdateManager's version checks
 * (the same stored flags): whether the control manager should be offered, whether the manager
 * plugin or the child app has a newer version, and whether that update is a forced one.
 */
class AppVersionMgr private constructor() {
    private val mdmShowControlManagerInstall: Boolean by PreferenceDelegate("mdmShowControlManagerInstall", false)
    private val haveNewChildManagerPluginVersion: Boolean by PreferenceDelegate("haveNewChildManagerPluginVersion", false)
    private val haveNewChildVersion: Boolean by PreferenceDelegate("haveNewChildVersion", false)
    private val haveNewChildPopupBoxVersion: Boolean by PreferenceDelegate("haveNewChildPopupBoxVersion", false)

    var showManagerInstall: Boolean = false
        private set
    var hasManagerUpdate: Boolean = false
        private set
    var hasChildNewVersion: Boolean = false
        private set
    var isChildForceUpdate: Boolean = false
        private set

    fun refreshManagerState() {
        showManagerInstall = mdmShowControlManagerInstall
    }

    fun checkManagerUpdate() {
        hasManagerUpdate = haveNewChildManagerPluginVersion
    }

    fun checkChildUpdate() {
        hasChildNewVersion = haveNewChildVersion
        isChildForceUpdate = haveNewChildVersion && haveNewChildPopupBoxVersion
    }

    companion object {
        @JvmStatic
        val instance: AppVersionMgr by lazy { AppVersionMgr() }
    }
}
