package app.events

/**
 * A step run against an open database (for example a query that reads rows into objects).
 */
fun interface ChildDevice {
    fun apply(database: Any?): Any?
}
