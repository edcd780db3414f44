package com.briteto.parent.location

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.control.LoginMgr
import app.control.SettingsUpdater
import app.main.TypedWrapper
import com.briteto.parent.location.model.LocationWeilanModel
import com.briteto.parent.login.manager.AppDb
import com.google.gson.Gson
import com.yiqicheng.parental.R
import resources.ResourceUtils

/*
 * Actions of the geofence list: deleting a fence and opening the Google editor. Fences are kept as
 * one JSON array in the "LocationLimit" setting of the child's current control mode.
 */

/** Asks before deleting [item] (row [position]); confirming saves the list without it. */
fun GeofenceListActivity.askDeleteFence(position: Int, item: LocationWeilanModel) {
    val name = item.tagName.ifEmpty { ResourceUtils.getString(this, R.string.geofence_unnamed) }
    AlertDialog.Builder(this)
        .setMessage(ResourceUtils.getString(this, R.string.geofence_delete_confirm, name))
        .setNegativeButton(ResourceUtils.getString(this, R.string.word_cancel), null)
        .setPositiveButton(ResourceUtils.getString(this, R.string.word_confirm)) { _, _ ->
            deleteFence(item)
        }
        .show()
}

/**
 * Writes the fence list without [item] back to the server (result through TypedWrapper type 10,
 * which reloads the list on failure). A fence is matched by id, or by name and centre when it has
 * none. Without a selected child or its cached policy nothing is sent.
 */
internal fun GeofenceListActivity.deleteFence(item: LocationWeilanModel) {
    val user = LoginMgr.instance.getSelectedBindUser() ?: return
    val userConfig = AppDb.instance.getCacheDao().getUserConfig(user.deviceUserId) ?: return
    val settingItem = userConfig.settings.find { it.mode == userConfig.controlModel }
        ?.setting?.find { it.code == "LocationLimit" } ?: return
    val fences = try {
        Gson().fromJson(settingItem.value, Array<LocationWeilanModel>::class.java)?.toList().orEmpty()
    } catch (e: Exception) {
        AppLogger.e("GeofenceListActivity", "deleteFence parse error: ${e.message}")
        return
    }
    val kept = fences.filterNot { sameFence(it, item) }
    if (kept.size == fences.size) return
    settingItem.value = Gson().toJson(kept)
    SettingsUpdater.updateUserSettings(
        user,
        userConfig.controlModel,
        listOf(settingItem),
        TypedWrapper(this, 10)
    )
}

private fun sameFence(a: LocationWeilanModel, b: LocationWeilanModel): Boolean =
    if (a.id.isNotEmpty() || b.id.isNotEmpty()) a.id == b.id
    else a.tagName == b.tagName && a.lat == b.lat && a.lng == b.lng

/** Opens the Google geofence editor for [model] (passed as JSON under EXTRA_GEOFENCE). */
fun GoogleGeofenceSetActivity.Companion.open(context: Context, model: LocationWeilanModel) {
    val intent = Intent(context, GoogleGeofenceSetActivity::class.java)
    intent.putExtra(GoogleGeofenceSetActivity.EXTRA_GEOFENCE, Gson().toJson(model))
    context.startActivity(intent)
}
