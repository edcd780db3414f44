/*
 * Holds the bound user, resolved control mode and current end time that findSnapshot reads.
 */
package app.activity.actions

import com.briteto.parent.login.model.BindUserModel

data class TemporaryAccessSnapshot(
    val bindUser: BindUserModel,
    val controlMode: String,
    val endTimeMillis: Long,
)
