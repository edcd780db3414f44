package unbindstate

import app.cyreria.ChildUnbindPageData
import child.unbind.ChildUnbindIosSupervision
import child.unbind.ChildUnbindPlatform
import child.unbind.UnbindReason
import childunbind.UnbindReleaseStatus

/**
 * What the unbind screen shows for one child: the device, whether unbinding is allowed (authInfo.status
 * is the reason), whether the current guardian is the master (null when unknown) and whether the
 * child's phone has released this parent's control.
 */
data class RenderUiState internal constructor(
    val device: Device,
    val authInfo: AuthInfo,
    val isMasterGuardian: Boolean?,
    val releaseStatus: UnbindReleaseStatus,
    val platform: ChildUnbindPlatform,
    val iosSupervision: ChildUnbindIosSupervision,
    internal val pageData: ChildUnbindPageData,
) {
    data class Device(val userId: String, val info: Info)

    /** name is the child's shown name, model the phone model; either may be blank. */
    data class Info(val name: String, val model: String)

    data class AuthInfo(val allowed: Boolean, val status: UnbindReason)

    companion object {
        internal fun of(data: ChildUnbindPageData): RenderUiState {
            val bindUser = data.snapshot.bindUser
            val name = bindUser.name.ifBlank { bindUser.userName }
            val model = data.snapshot.deviceState.model.ifBlank { bindUser.model }
            // Released once the phone reports it no longer grants this parent control; while the
            // platform or the iOS supervision cannot be read the release is still pending.
            val release = when {
                data.parentUnbound -> UnbindReleaseStatus.RELEASED
                data.platform == ChildUnbindPlatform.UNKNOWN ||
                    data.iosSupervision == ChildUnbindIosSupervision.UNKNOWN -> UnbindReleaseStatus.PENDING
                else -> UnbindReleaseStatus.NOT_RELEASED
            }
            return RenderUiState(
                Device(bindUser.deviceUserId, Info(name, model)),
                AuthInfo(data.safety.allowed, data.safety.reason),
                data.currentGuardianIsMaster,
                release,
                data.platform,
                data.iosSupervision,
                data,
            )
        }
    }
}
