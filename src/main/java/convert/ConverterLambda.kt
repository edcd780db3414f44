package convert

/**
 * The response converter AppApplication hands to [httpconfig.HttpConfig]: it passes the parsed
 * response on unchanged. [kind] is the case the start-up code selects.
 */
class ConverterLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value
}
