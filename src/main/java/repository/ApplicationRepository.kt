package repository

import account.UserSession
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.login.model.strategy.ApplicationTable

/**
 * The apps installed on the selected child's device, as last synced into the user's stored
 * config (its application tables). Empty when no child is selected or nothing is stored yet.
 * Reads the database, so call it off the main thread where possible.
 */
fun queryAllApplications(): List<ApplicationTable> {
    val userId = UserSession.instance.currentUserId()
    if (userId.isBlank()) {
        return emptyList()
    }
    val config = AppDb.userConfigDao().getUserConfig(userId) ?: return emptyList()
    return config.applicationTables
}
