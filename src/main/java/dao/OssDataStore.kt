package dao

import app.data.MultiRoleHolder
import com.briteto.parent.dashboard.model.AppUseHistoryTable
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.OssDataModel

/**
 * The cached OSS objects (table ossdata) under the names the callers use: look-ups by object key
 * and saves that replace the row of the same key.
 */
class OssDataStore(private val dao: MultiRoleHolder) {

    fun getByPath(objectKey: String): OssDataModel? = dao.findOssDataByKey(objectKey)

    fun findByPath(objectKey: String): OssDataModel? = dao.findOssDataByKey(objectKey)

    fun findByKey(objectKey: String): OssDataModel? = dao.findOssDataByKey(objectKey)

    fun getOssData(objectKey: String): OssDataModel? = dao.findOssDataByKey(objectKey)

    fun getOssModel(objectKey: String): OssDataModel? = dao.findOssDataByKey(objectKey)

    fun getByObjectName(objectKey: String): OssDataModel? = dao.findOssDataByKey(objectKey)

    fun insert(model: OssDataModel) = dao.insertOssData(model)

    fun save(model: OssDataModel) = dao.insertOssData(model)

    fun update(model: OssDataModel) = dao.insertOssData(model)

    fun insertOrUpdate(model: OssDataModel) = dao.insertOssData(model)

    fun updateOssData(model: OssDataModel) = dao.insertOssData(model)

    fun insertAll(list: List<OssDataModel>) = dao.insertAll(list)

    // The dashboard keeps its app-use history through this store as well.
    @JvmName("insertAllHistory")
    fun insertAll(list: List<AppUseHistoryTable>) = AppDb.instance.getAppUseHistoryDao().insertAll(list)

    fun getAppUseHistory(startTime: Long, endTime: Long, userId: String): List<AppUseHistoryTable> =
        AppDb.instance.getAppUseHistoryDao().getAppUseHistory(startTime, endTime, userId)
}
