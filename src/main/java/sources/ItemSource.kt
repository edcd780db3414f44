package sources

/** Gives the items it holds, at most [sizeLimit] of them when a limit is given. */
interface ItemSource {
    fun collectItems(sizeLimit: Int?): List<Any?>
}
