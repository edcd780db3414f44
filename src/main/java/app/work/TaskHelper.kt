package app.work

/** A helper of the given kind for running service work. */
class TaskHelper(@JvmField val kind: Int)
