/*
 * A shared no-argument function that always returns false.
 */
package app.predicates

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
