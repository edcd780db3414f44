package app.guard

/** A parameter handed to a deferred action; ActionDispatcher kind 15 reads it back. */
class ParamHolder(@JvmField var value: Any? = null)

/** The result a [app.holder.LazyHolder] computes. */
class ResultHolder(@JvmField val result: Any?)
