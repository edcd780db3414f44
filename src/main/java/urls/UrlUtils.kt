package urls

/** URL helpers. */
object UrlUtils {
    /** [base] and [path] joined with exactly one slash between them ("http://h/" + "/api/x" -> "http://h/api/x"). */
    @JvmStatic
    fun join(base: String, path: String): String {
        if (base.isEmpty()) return path
        if (path.isEmpty()) return base
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }
}
