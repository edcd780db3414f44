package manager

import app.control.AppDbProvider
import app.exceptions.ApiException2
import app.control.LoginMgr
import app.control.ResultCallback
import app.control.UserDataManager
import app.solrador.copySettingItem
import app.solrador.upsertSettingItem
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.strategy.SettingStrategyTable
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import config.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Changes settings of a child device's rules (for example the one-tap screen lock) on the server
 * (PUT /api/strategys/set-setting). The changed items are merged into the device's current settings
 * of [controlModel]; the result goes to the listener on the main thread.
 */
object StrategySender {

    @JvmStatic
    fun send(device: BindUserModel, controlModel: String, items: List<SettingItem>, listener: ResultCallback?) {
        MainScope().launch {
            try {
                val response = withContext(Dispatchers.IO) { post(device, controlModel, items) }
                if (response.Code == 200) {
                    withContext(Dispatchers.IO) { store(device, controlModel, items) }
                    // The home tab redraws the child's state from the stored config.
                    UserDataManager.instance.userIdLiveData.value = device.deviceUserId
                    listener?.success()
                } else {
                    listener?.fail(response.Code, response.Message)
                }
            } catch (t: Throwable) {
                listener?.fail(-1, t.message.orEmpty())
            }
        }
    }

    /**
     * Once the server took the change, the local copies of the settings hold it too, as SaveSiteBlockingJob does:
     * the cached settings object that [post] merges the next change with, and the device's config.
     */
    private suspend fun store(device: BindUserModel, controlModel: String, items: List<SettingItem>) {
        fun upsert(settings: MutableList<SettingStrategyTable>): String {
            val table = settings.find { it.mode == controlModel }
                ?: SettingStrategyTable().also { it.mode = controlModel; settings += it }
            val list = table.setting ?: mutableListOf<SettingItem>().also { table.setting = it }
            items.forEach { upsertSettingItem(list, it) }
            return JsonUtils.toJson(settings)
        }
        AppDbProvider.getMigrationDao().getOssData(device.pathStrategysSetting.firstOrNull().orEmpty())?.let {
            it.dataValue = upsert(JsonUtils.fromJsonList(SettingStrategyTable::class.java, it.dataValue).toMutableList())
            AppDbProvider.getMigrationDao().insertOrUpdate(it)
        }
        val config = AppDbProvider.getCacheDao().getUserConfig(device.deviceUserId) ?: return
        AppDbProvider.getCacheDao().updateSettingsString(device.deviceUserId, upsert(config.settings.toMutableList()))
        UserDataManager.getInstance().syncUserData(device, "strategySender")
    }

    private suspend fun post(device: BindUserModel, controlModel: String, items: List<SettingItem>): Response<Any> {
        val strategyPath = device.pathStrategysSetting.firstOrNull().orEmpty()
        // Only "strategys-setting/<id>.json" names a strategy; anything else cannot be changed.
        val strategyId = if (strategyPath.startsWith("strategys-setting/") && strategyPath.endsWith(".json")) {
            strategyPath.substringAfter("strategys-setting/").removeSuffix(".json")
        } else {
            ""
        }
        if (controlModel.isBlank() || strategyId.isBlank()) {
            throw IllegalStateException("no strategy for ${device.deviceUserId}")
        }
        val changeData = JsonUtils.toJson(items.map { mapOf("Type" to "Setting", "Key" to it.code, "Value" to it.value) })
        // Merged with the local copy and sent with that copy's version, so the server refuses it (519) when it is stale.
        suspend fun mergeAndPut(): Response<Any> {
            val local = AppDbProvider.getMigrationDao().getOssData(strategyPath)
            val latest = JsonUtils.fromJsonList(SettingStrategyTable::class.java, local?.dataValue.orEmpty())
            val merged = ArrayList<SettingItem>().apply {
                latest.find { it.mode == controlModel }?.setting?.forEach { add(copySettingItem(it)) }
            }
            items.forEach { upsertSettingItem(merged, it) }
            return put(strategyId, merged, controlModel, changeData, local?.dataVersion ?: 0L)
        }
        var response = mergeAndPut()
        // 519: the data moved on meanwhile; one retry, merged with the data read again.
        if (response.Code == 519) {
            delay(500)
            UserDataManager.instance.checkSettingsDataUpdate(device, "strategySender")
            response = mergeAndPut()
        }
        return response
    }

    private suspend fun put(
        strategyId: String,
        setting: List<SettingItem>,
        mode: String,
        changeData: String,
        dataVersion: Long,
    ): Response<Any> = try {
        RxHttp.putJson(ApiConfig.baseUrl() + "/api/strategys/set-setting")
            .addHeader("Accept-Language", ApiConfig.language())
            .addHeader("token", LoginMgr.instance.loginUserModel?.token.orEmpty())
            .add("StrategyId", strategyId)
            .add("Setting", JsonUtils.toJson(setting))
            .add("DataVersion", "0")
            .add("SettingDataVersion", dataVersion.toString())
            .add("Mode", mode)
            .add("ChangeData", changeData)
            .toAwait<Response<Any>>()
            .await()
    } catch (e: ApiException2) {
        // The client's interceptor throws on an answer's error code; a 519 comes back as the answer it is.
        if (e.code != 519) throw e
        Response<Any>().also { it.Code = e.code; it.Message = e.message.orEmpty() }
    }
}
