/*
 * Turns URL blocking on or off in the selected bound user's strategy. An isVpnAvailable setting is
 * merged into the cached server copy of the current control mode's settings and sent with a PUT.
 * On success, the same setting is upserted into the locally cached settings and a user-data sync
 * is started. The strategy id comes from the user's first strategy path. The data version is read
 * right before each send, and a 519 reply gets exactly one retry. Missing inputs or a final reply
 * other than 200 throw IllegalStateException before any local state changes.
 */
package app.solrador

import app.cloud.OssDataHelper
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.UserDataManager
import app.config.ApiConfig as HttpConfig
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class SaveSiteBlockingJob(
    private val store: SolraDorRulesKt,
    private val vpnEnabled: Boolean,
) {
    suspend operator fun invoke(): Any {
        val user = LoginMgr.getInstance().getSelectedBindUser() ?: throw IllegalStateException()
        val settingsJson = loadUserConfig(store)
        val controlModel = settingsJson.controlModel
        // With no strategy path, the list gives an empty string.
        val strategyPath = user.pathStrategysSetting.firstOrNull().orEmpty()
        val strategyId = strategyPath.let {
            // For example, "strategys-setting/abc.json" gives the id "abc". Any other shape gives
            // "", which the check below rejects.
            if (it.startsWith("strategys-setting/") && it.endsWith(".json")) {
                it.substringAfter("strategys-setting/").removeSuffix(".json")
            } else {
                ""
            }
        }
        if (controlModel.isBlank() || strategyPath.isBlank() || strategyId.isBlank()) {
            throw IllegalStateException()
        }

        // The merge starts from the cached OSS copy stored under this path, not from settingsJson.
        // A missing row yields an empty string.
        val latestSettingsString =
            AppDbProvider.getMigrationDao().getOssData(strategyPath)?.dataValue.orEmpty()
        val latestSettings = JsonUtils.fromJsonList(
            SettingStrategyTable::class.java,
            latestSettingsString
        )
        val existingSetting = latestSettings.find { it.mode == controlModel }
        // Items are copied so that the upsert never changes the parsed objects. If no table
        // matches the mode, the list is empty before the upsert.
        val mergedSetting = ArrayList<SettingItem>().apply {
            existingSetting?.setting?.forEach { add(copySettingItem(it)) }
        }
        val vpnSetting = SettingItem().also {
            it.code = "isVpnAvailable"
            it.name = "网址拦截"
            it.isEnabled = true
            it.value = vpnEnabled.toString()
        }
        upsertSettingItem(
            mergedSetting,
            vpnSetting,
        )

        // The change record carries only the VPN key and its new value. For example, Value is
        // "true" when vpnEnabled is true.
        val deleteData =
            JsonUtils.toJson(
                mapOf(
                    "Type" to "Setting",
                    "Key" to vpnSetting.code,
                    "Value" to vpnSetting.value,
                )
            )
        var dataVersion = OssDataHelper.getDataVersion(strategyPath)
        var response = postSetSetting(
            strategyId = strategyId,
            setting = mergedSetting,
            mode = controlModel,
            deleteData = deleteData,
            dataVersion = dataVersion,
        )
        // On 519, the version is read again after half a second and the same request is sent once
        // more. A second failure falls to the check below.
        if (response.code == 519) {
            delay(500)
            dataVersion = OssDataHelper.getDataVersion(strategyPath)
            response = postSetSetting(
                strategyId = strategyId,
                setting = mergedSetting,
                mode = controlModel,
                deleteData = deleteData,
                dataVersion = dataVersion,
            )
        }
        if (response.code != 200) {
            throw IllegalStateException(response.message.orEmpty())
        }

        // The local cache is touched only after the server returned 200. If the cache has no table
        // for the mode, a new table for it is appended.
        val updatedSettings = settingsJson.settings.toMutableList()
        val targetTable = updatedSettings.find { it.mode == controlModel }
            ?: SettingStrategyTable().also {
                it.mode = controlModel
                updatedSettings += it
            }
        // A null list is replaced by a new one attached to the table, so the upsert lands in the
        // stored table.
        val targetSettings = targetTable.setting ?: mutableListOf<SettingItem>().also {
            targetTable.setting = it
        }
        upsertSettingItem(
            targetSettings,
            vpnSetting,
        )
        // The whole settings list is serialised again and written to this user's cache row.
        settingsJson.settingsString = JsonUtils.toJson(updatedSettings)
        AppDbProvider.getCacheDao().updateSettingsString(
            settingsJson.userId,
            settingsJson.settingsString
        )
        // Sync runs first, then listeners are notified, both tagged with the same source string.
        UserDataManager.getInstance().syncUserData(user, "siteBlockingSave")
        UserDataManager.getInstance().notifyUserDataChanged(user, "siteBlockingSave")
        return buildSiteRuleState(store)
    }

    /**
     * DataVersion is always sent as "0", and the per-file version goes in SettingDataVersion. The
     * token header is empty when no user is logged in.
     */
    private suspend fun postSetSetting(
        strategyId: String,
        setting: List<SettingItem>,
        mode: String,
        deleteData: String,
        dataVersion: Long,
    ): Response<Any> =
        RxHttp.putJson(HttpConfig.baseUrl() + "/api/strategys/set-setting")
            .addHeader("Accept-Language", HttpConfig.acceptLanguage())
            .addHeader("token", LoginMgr.getInstance().getLoginUser()?.token.orEmpty())
            .add("StrategyId", strategyId)
            .add("Setting", JsonUtils.toJson(setting))
            .add("DataVersion", "0")
            .add("SettingDataVersion", dataVersion.toString())
            .add("Mode", mode)
            .add("ChangeData", deleteData)
            .toAwait<Response<Any>>()
            .await()
}
