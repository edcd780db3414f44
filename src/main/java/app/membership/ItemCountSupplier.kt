package app.membership

/**
 * Supplies a pager's page count from its saved state: [values] is the saved list
 * (current page, page offset, page count); [kind] 1 reads the count at index 2.
 */
class ItemCountSupplier(private val values: List<*>, private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        1 -> values[2] as Int
        else -> values.size
    }
}
