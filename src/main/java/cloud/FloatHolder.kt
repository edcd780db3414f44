package cloud

/** A mutable float slot; UserConfigDao() fills its callback slots with ones at 0. */
class FloatHolder(@JvmField var value: Float) : SyncCallback
