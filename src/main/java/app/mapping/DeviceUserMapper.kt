package app.mapping

import app.serial.SwitchLambda
import com.briteto.parent.login.model.BindUserModel

/**
 * A bound user mapped by the [SwitchLambda] of the same [kind], typed for sequence filters and
 * maps: kind 25 tells whether the user is an iOS device, kind 26 gives its bound iOS device entry.
 */
class DeviceUserMapper<R>(@JvmField val kind: Int) : (BindUserModel) -> R {
    private val mapper = SwitchLambda(kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(user: BindUserModel): R = mapper.invoke(user) as R
}
