package lang

/** The Unit value under the name the decompiled lambdas read it by (`UnitValue.INSTANCE`). */
object UnitValue {
    @JvmField
    val INSTANCE: Unit = Unit
}
