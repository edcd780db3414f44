package zi

/** An app-wide list that callers read before cancelling a toast (the read only loads this holder). */
object ListHolder {
    @JvmField
    val items: ArrayList<Any?> = ArrayList()
}
