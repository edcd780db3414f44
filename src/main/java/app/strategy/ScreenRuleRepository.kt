/*
 * Reads and writes the screen time-range rules of the current bound user's control mode, with a
 * blank mode treated as "FREE". Reads come from the user config cached in AppDb. Writes load that
 * config (or a new empty one), build the full rule list for the mode, and upload it as a form PUT
 * together with the OSS data version of the strategy object. Only after the server answers 200 is
 * the strategies JSON written back to AppDb and UserDataManager told about the change.
 */
package app.strategy

import app.cloud.OssDataHelper
import app.config.ApiConfig
import app.control.LoginMgr
import app.control.UserDataManager
import app.util.AppContext
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.StrategyTable
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import strategy.StrategyUtils

/**
 * 屏幕时长规则仓库
 *
 * 读：从 AppDb 当前模式的 [StrategyTable.timeRangeRules] 读
 * 写：通过 strategys/set-use-time-point 上传 timeRangeRules，成功后更新本地 AppDb
 */
object ScreenRuleRepository {

    /**
     * 获取当前 controlModel 模式对应的策略（模式为空时按 FREE）
     */
    private fun findStrategyTable(config: UserConfigModel): StrategyTable? {
        // A blank or whitespace-only mode becomes "FREE"; the first strategy whose mode matches
        // exactly is returned, or null if none does.
        val preferred = config.controlModel.trim().ifEmpty { "FREE" }
        return config.strategies.firstOrNull { it.mode == preferred }
    }

    /**
     * 读屏幕时长规则（拷贝，避免直接修改 DB 内对象）
     */
    fun getTimeRangeRuleList(): List<StrategyTable.TimeRangeRuleItem> {
        val userId = LoginMgr.instance.selectBindUserId2
        // A blank user id or a missing cached config both give an empty list.
        val config = if (userId.isBlank()) null else AppDb.instance.cacheDao.getUserConfig(userId)
        if (config == null) return emptyList()
        val strategyTable = findStrategyTable(config)
        return (strategyTable?.timeRangeRules ?: emptyList()).map(StrategyUtils::copyWithoutWhiteApps)
    }

    /**
     * 读当前绑定用户的配置，不存在时新建
     */
    private fun loadUserConfig(): UserConfigModel {
        val userId = LoginMgr.instance.selectBindUserId2
        val config = (if (userId.isBlank()) null else AppDb.instance.cacheDao.getUserConfig(userId))
            ?: UserConfigModel()
        config.userId = LoginMgr.instance.selectBindUserId2
        // The mode is normalised here so the lookup, the uploaded Mode field and the write-back
        // all use the same key.
        config.controlModel = config.controlModel.trim().ifEmpty { "FREE" }
        return config
    }

    /**
     * 写屏幕时长规则：同 tagId 的规则被替换，否则追加。返回规则的 tagId。
     */
    suspend fun saveTimeRangeRule(rule: StrategyTable.TimeRangeRuleItem): String {
        val config = loadUserConfig()
        val existing = StrategyUtils.copyRuleItem(rule)
        // A blank tagId marks a new rule; the generated id matches no stored rule, so the rule is
        // appended below.
        if (existing.tagId.isBlank()) {
            existing.tagId = StrategyUtils.generateUniqueId()
        }
        existing.appPackageNames = mutableListOf()
        existing.secondIncludeWhiteApp = 0
        // usableTimes is passed through mergeTimeRanges before the rule is stored.
        existing.usableTimes = StrategyUtils.mergeTimeRanges(existing.usableTimes)

        val strategyTable = findStrategyTable(config)
        val currentRules = strategyTable?.timeRangeRules ?: emptyList()
        var found = false
        // A matching rule is replaced in its position; all other rules are carried over through
        // copyWithoutWhiteApps.
        val mergedRules = currentRules.map { item ->
            if (item.tagId == existing.tagId) {
                found = true
                existing
            } else {
                StrategyUtils.copyWithoutWhiteApps(item)
            }
        }.toMutableList()

        if (!found) {
            // 每个模式最多 20 条规则
            if (mergedRules.size >= 20) {
                throw IllegalStateException(
                    AppContext.get().getString(R.string.strategy_screen_max_rules, 20)
                )
            }
            mergedRules.add(existing)
        }

        saveWithTimeRangeRulesOnly(config, mergedRules)
        return existing.tagId
    }

    /**
     * An unknown tagId filters nothing, and the unchanged list is still uploaded.
     */
    suspend fun removeTimeRangeRule(tagId: String) {
        val config = loadUserConfig()
        val strategyTable = findStrategyTable(config)
        val currentRules = (strategyTable?.timeRangeRules ?: emptyList())
            .filter { it.tagId != tagId }
        val mergedRules = currentRules.map(StrategyUtils::copyWithoutWhiteApps)

        saveWithTimeRangeRulesOnly(config, mergedRules.toMutableList())
    }

    /**
     * 调用 strategys/set-use-time-point 上传规则（返回 519 时重新取数据版本并重试一次），
     * 成功后把规则写回本地 AppDb 并通知 UserDataManager。
     */
    private suspend fun saveWithTimeRangeRulesOnly(
        config: UserConfigModel,
        rules: List<StrategyTable.TimeRangeRuleItem>
    ) {
        val loginManager = LoginMgr.instance
        val token = loginManager.loginUserModel?.token ?: ""
        val objectKey = loginManager.selectedBindUser?.pathStrategys?.firstOrNull() ?: ""
        // 策略 id 为 objectKey 的文件名（去掉目录和扩展名）
        val strategyId = objectKey.let { path ->
            val start = path.lastIndexOf('/')
            // For "a/b/abc.json" start is 3 and end is 7, giving "abc"; without a slash start is
            // -1, so the whole path is used.
            val end = path.lastIndexOf('.')
            if (start >= 0 && end > start) {
                path.substring(start + 1, end)
            } else {
                path
            }
        }

        // Any missing credential fails before a network call.
        if (token.isBlank() || objectKey.isBlank() || strategyId.isBlank()) {
            throw IllegalStateException(
                AppContext.get().getString(R.string.strategy_save_failed)
            )
        }

        var retryCount = 0
        var result: Response<Any>
        while (true) {
            // The data version is fetched inside the loop, so the retry sends a fresh version.
            val dataVersion = OssDataHelper.getDataVersion(objectKey)
            result = RxHttp.putForm(ApiConfig.baseUrl() + "/api/strategys/set-use-time-point")
                .addHeader("Accept-Language", ApiConfig.acceptLanguage())
                .addHeader("token", token)
                .add("Token", token)
                .add("StrategyId", strategyId)
                .add("UseTimePoints", "")
                .add("TimeRanges", JsonUtils.toJson(emptyList<Any>()))
                .add("DataVersion", dataVersion.toString())
                .add("Mode", config.controlModel.trim().ifEmpty { "FREE" })
                .add("timeRangeRules", JsonUtils.toJson(rules.map(StrategyUtils::copyWithoutWhiteApps)))
                .toAwait<Response<Any>>()
                .await()
            // 519：数据版本不一致，仅重试一次
            if (result.code != 519 || retryCount > 0) {
                break
            }
            // After the first 519 the counter becomes 1 and the loop waits 500 ms; a second 519
            // breaks out and fails the 200 check below.
            retryCount++
            delay(500L)
        }

        // Any code other than 200 throws, using the server message unless it is blank.
        if (result.code != 200) {
            throw IllegalStateException(
                result.message.takeUnless { it.isBlank() }
                    ?: AppContext.get().getString(R.string.strategy_save_failed)
            )
        }

        // 写成功：把当前模式的规则写回本地 AppDb
        val strategies = config.strategies.toMutableList()
        val mode = config.controlModel.trim().ifEmpty { "FREE" }
        // toMutableList copies only the list, so a table found here is the same object held in
        // config.strategies.
        var strategyTable = strategies.firstOrNull { it.mode == mode }
        if (strategyTable != null) {
            if (strategyTable.timeRangeRules == null) {
                strategyTable.timeRangeRules = ArrayList()
            }
        } else {
            // A mode with no stored table gets a new one appended to the list.
            strategyTable = StrategyTable()
            strategyTable.mode = mode
            strategyTable.timeRangeRules = ArrayList()
            strategies.add(strategyTable)
        }
        strategyTable.timeRangeRules = rules.map(StrategyUtils::copyWithoutWhiteApps).toMutableList()

        // The whole strategies list is serialised; with an empty userId it is kept only in the
        // in-memory config and not stored.
        config.strategiesString = JsonUtils.toJson(strategies)
        if (config.userId.isNotEmpty()) {
            AppDb.instance.cacheDao.updateStrategies(
                config.userId,
                config.strategiesString
            )
        }

        // Without a selected bind user the method returns after the database write, with no
        // notification.
        val bindUserInfo = LoginMgr.instance.selectedBindUser ?: return
        UserDataManager.instance.checkStrategiesDataUpdate(bindUserInfo, "screenRuleSave")
        UserDataManager.instance.handleState(bindUserInfo, "screenRuleSave")
    }
}
