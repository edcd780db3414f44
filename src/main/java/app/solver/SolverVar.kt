package app.solver

/** A variable of the constraint solver with its goal strengths (one per strength level). */
class SolverVar {
    @JvmField
    val goalStrengthVector = FloatArray(9)
}
