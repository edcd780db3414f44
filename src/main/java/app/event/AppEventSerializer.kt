package app.event

/** Turns the arguments of a command or a link list into the list form the callers send. */
object AppEventSerializer {
    /** The values of [args] as a list, in order. */
    @JvmStatic
    fun <T> encodeArgs(args: Array<out T>): List<T> = args.toList()
}
