/*
 * Builds four shared holders once, when the object is first used, each wrapping a numbered
 * function object. FeatureFlags.enabled picks the holder class for every field at that moment:
 * Holder or MultiTypeHandler when set, otherwise SingleRoleHolder or MultiRoleHolder. Because
 * these fields are vals assigned only in init, later flag changes do not affect them.
 */
package app.serial

import app.data.Holder
import app.data.MultiRoleHolder
import app.data.SingleRoleHolder
import app.lambdas.SwitchingFunction
import app.serialcore.FeatureFlags
import app.serialcore.HolderBase
import app.serialcore.MultiHolderBase
import app.ui.SwitchingFunction2
import app.util2.MultiTypeHandler

object SerializerRegistry {
    @JvmField
    val serializerOne: HolderBase

    @JvmField
    val serializerTwo: HolderBase

    @JvmField
    val serializerThree: MultiHolderBase

    @JvmField
    val serializerFour: MultiHolderBase

    init {
        val switchFunction = SwitchingFunction(29)
        serializerOne = if (FeatureFlags.enabled) {
            Holder(switchFunction)
        } else {
            SingleRoleHolder(switchFunction)
        }

        // Case 0 of SwitchLambda maps a KClass to its serializer, to a PolymorphicSerializer
        // fallback, or to null.
        val switchFunction2 = SwitchLambda(0)
        serializerTwo = if (FeatureFlags.enabled) {
            Holder(switchFunction2)
        } else {
            SingleRoleHolder(switchFunction2)
        }

        val switchFunction3 = SwitchingFunction2(13)
        serializerThree = if (FeatureFlags.enabled) {
            MultiTypeHandler(switchFunction3)
        } else {
            MultiRoleHolder(switchFunction3)
        }

        val switchFunction4 = SwitchingFunction2(14)
        serializerFour = if (FeatureFlags.enabled) {
            MultiTypeHandler(switchFunction4)
        } else {
            MultiRoleHolder(switchFunction4)
        }
    }
}
