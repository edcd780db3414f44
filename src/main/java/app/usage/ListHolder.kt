package app.usage

/** Holds a list of usage items (ActionDispatcher kind 28 checks the first one's hour text). */
class ListHolder(@JvmField val items: List<*>)
