package app.melnelin

/** How a step's status line is shown ([StepUi.statusKind]); a step starts out pending. */
enum class StepStatusKind {
    PENDING,
}
