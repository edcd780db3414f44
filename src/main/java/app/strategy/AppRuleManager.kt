/*
 * Keeps the bound user's time-range app rules for the current control mode in step between the
 * local config database and the server. Reads go through loadUserConfig and findStrategyTable,
 * which treat a blank control mode as "FREE" and pick the strategy table with that mode. Each
 * write path (saveAppRules, saveAppRule, deleteAppRule) builds a full replacement list and passes
 * it to uploadAppRules. That method sends the list with a data version from OssDataHelper, retries
 * once on code 519, and only after a 200 response rewrites the local strategies JSON and notifies
 * UserDataManager.
 */
package app.strategy

import app.cloud.OssDataHelper
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.UserDataManager
import logging.LogFormatter
import app.http.HttpMethod
import app.http.HttpRequest
import app.http.HttpRequest2
import http.HttpRequests
import app.http.ParserFactory
import app.push.util.PushHelper
import app.util.AppContext
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.StrategyTable
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.delay
import strategy.StrategyUtils
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object AppRuleManager {

    @JvmStatic
    fun findStrategyTable(userConfigData: UserConfigModel): StrategyTable? {
        val mode = userConfigData.controlModel.trim().takeIf { it.isNotEmpty() } ?: "FREE"
        return userConfigData.strategies.firstOrNull { it.mode == mode }
    }

    @JvmStatic
    fun loadAppRules(): List<StrategyTable.TimeRangeRuleItem> {
        val userConfigData = LoginMgr.instance.selectBindUserId2.takeIf { it.isNotBlank() }
            ?.let { AppDbProvider.userConfigDao().findUserConfig(it) }
            ?: return emptyList()
        val table = findStrategyTable(userConfigData)
        return table?.appRules?.map { StrategyUtils.copyWithDefaultLimits(it) } ?: emptyList()
    }

    @JvmStatic
    fun loadUserConfig(): UserConfigModel {
        val loginInfo = LoginMgr.instance
        val userConfigData = loginInfo.selectBindUserId2.takeIf { it.isNotBlank() }
            ?.let { AppDbProvider.userConfigDao().findUserConfig(it) }
            ?: UserConfigModel()

        userConfigData.userId = loginInfo.selectBindUserId2
        userConfigData.controlModel = userConfigData.controlModel.trim()
            .takeIf { it.isNotEmpty() }
            ?: "FREE"

        return userConfigData
    }

    suspend fun saveAppRules(appRules: ArrayList<StrategyTable.TimeRangeRuleItem>) {
        // The limit is checked before any network call; exactly 20 rules pass.
        if (appRules.size > 20) {
            throw IllegalStateException(AppContext.context().getString(R.string.strategy_app_max_rules, 20))
        }

        val request = appRules.mapTo(ArrayList(appRules.size)) { appRule ->
            StrategyUtils.copyWithDefaultLimits(appRule).apply {
                // Blank names are dropped, duplicates keep their first position, and the list is
                // capped at 90, so ["a", "", "a", "b"] becomes ["a", "b"].
                appPackageNames = appPackageNames
                    .filter { it.isNotBlank() }
                    .distinct()
                    .take(90).toMutableList()
                usableTimes = StrategyUtils.mergeTimeRanges(usableTimes)
            }
        }

        uploadAppRules(loadUserConfig(), request)
    }

    /**
     * Inserts or replaces one rule by tagId and returns its tagId, generating one when the rule
     * has none.
     */
    suspend fun saveAppRule(appRule: StrategyTable.TimeRangeRuleItem): String {
        val userConfigData = loadUserConfig()
        val target = StrategyUtils.copyWithDefaultLimits(appRule).apply {
            if (tagId.isBlank()) {
                tagId = StrategyUtils.generateUniqueId()
            }
            appPackageNames = appPackageNames
                .filter { it.isNotBlank() }
                .distinct()
                .take(90).toMutableList()
            usableTimes = StrategyUtils.mergeTimeRanges(usableTimes)
        }

        val currentRules = findStrategyTable(userConfigData)?.appRules.orEmpty()
        val nextRules = ArrayList<StrategyTable.TimeRangeRuleItem>()
        var replaced = false
        // Keeps the stored order: a rule with a matching tagId is replaced in place, and every
        // other rule is passed through copyWithDefaultLimits.
        currentRules.forEach { item ->
            if (item.tagId == target.tagId) {
                nextRules.add(target)
                replaced = true
            } else {
                nextRules.add(StrategyUtils.copyWithDefaultLimits(item))
            }
        }
        if (!replaced) {
            // The limit applies only when adding, so replacing a rule in a list of 20 succeeds,
            // while adding a 21st rule throws.
            if (nextRules.size >= 20) {
                throw IllegalStateException(AppContext.context().getString(R.string.strategy_app_max_rules, 20))
            }
            nextRules.add(target)
        }

        uploadAppRules(userConfigData, nextRules)
        return target.tagId
    }

    suspend fun deleteAppRule(tagId: String) {
        val userConfigData = loadUserConfig()
        // An unknown tagId leaves the list unchanged, but it is still uploaded.
        val nextRules = findStrategyTable(userConfigData)?.appRules.orEmpty()
            .filterNot { it.tagId == tagId }
            .map { StrategyUtils.copyWithDefaultLimits(it) }

        uploadAppRules(userConfigData, ArrayList(nextRules))
    }

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun uploadAppRules(
        userConfigData: UserConfigModel,
        appRules: ArrayList<StrategyTable.TimeRangeRuleItem>,
    ) {
        val loginInfo = LoginMgr.instance
        val token = loginInfo.loginUserModel?.token.orEmpty()
        val objectKey = loginInfo.selectedBindUser?.pathStrategys?.firstOrNull().orEmpty()
        // Strategy id is the file name of the object key, without folder and extension
        val slashIndex = objectKey.lastIndexOf('/')
        val dotIndex = objectKey.lastIndexOf('.')
        // For "a/b/123.json" this gives "123"; a key with no slash, such as "123.json", is used
        // whole.
        val strategyId = if (slashIndex >= 0 && dotIndex > slashIndex) {
            objectKey.substring(slashIndex + 1, dotIndex)
        } else {
            objectKey
        }
        // Fails before any request when there is no login token or strategy path.
        if (token.isBlank() || objectKey.isBlank() || strategyId.isBlank()) {
            throw IllegalStateException(AppContext.context().getString(R.string.strategy_save_failed))
        }
        // Sent as DataVersion with the rules; a 519 reply makes it be re-read for the single
        // retry.
        var remoteVersion = OssDataHelper.getDataVersion(objectKey)

        var response: Response<Any>
        var retried = false

        do {
            val request = HttpRequest2(
                HttpRequest(
                    HttpRequests.format(LogFormatter.concat(PushHelper.getHardwareId(), "/api/strategys/set-app-rules")),
                    HttpMethod.PUT
                )
            )
            request.addHeader("Accept-Language", PushHelper.getLanguage2())
            request.addHeader("token", token)
            request.add(token, "Token")
            request.add(strategyId, "StrategyId")
            request.add(JsonUtils.toJson(appRules.map { StrategyUtils.copyWithDefaultLimits(it) }), "AppRules")
            request.add(remoteVersion.toString(), "DataVersion")
            request.add(userConfigData.controlModel.trim().takeIf { it.isNotEmpty() } ?: "FREE", "Mode")
            response = AppContext.toAwait<Response<Any>>(request, ParserFactory.wrap(typeOf<Response<Any>>().javaType)).await()

            // Only the first 519 waits 500 ms and resends; a second 519 leaves the loop and is
            // reported by the non-200 check below.
            if (response.code == 519 && !retried) {
                retried = true
                delay(500L)
                //更新版本号
                remoteVersion = OssDataHelper.getDataVersion(objectKey)
                continue
            }
            break
        } while (true)

        // Prefers the server's message and falls back to the generic save-failed text when it is
        // blank.
        if (response.code != 200) {
            throw IllegalStateException(
                response.message.takeIf { it.isNotBlank() }
                    ?: AppContext.context().getString(R.string.strategy_save_failed)
            )
        }

        // Local state changes only after the server accepted the rules. A table created for a
        // missing mode is appended to this new list, while an existing table object is changed in
        // place.
        val nextStrategies = ArrayList(userConfigData.strategies)
        val mode = userConfigData.controlModel.trim().takeIf { it.isNotEmpty() }
            ?: "FREE"
        val table = nextStrategies.firstOrNull { it.mode == mode }
            ?.apply {
                if (this.appRules == null) {
                    this.appRules = arrayListOf()
                }
            }
            ?: StrategyTable().also {
                it.mode = mode
                it.appRules = arrayListOf()
                nextStrategies.add(it)
            }

        table.appRules = appRules.map { StrategyUtils.copyWithDefaultLimits(it) }.toMutableList()
        // The serialized list becomes the new strategiesString, so the local copy matches what was
        // uploaded.
        userConfigData.strategiesString = JsonUtils.toJson(nextStrategies)

        // With no bound user id there is no database row to update, so only the in-memory model
        // changes.
        if (userConfigData.userId.isNotEmpty()) {
            AppDbProvider.userConfigDao().updateStrategies(userConfigData.userId, userConfigData.strategiesString)
        }

        loginInfo.selectedBindUser?.let {
            UserDataManager.instance.checkStrategiesDataUpdate(it, "appRuleSave")
            UserDataManager.instance.handleState(it, "appRuleSave")
        }
    }
}
