package tags

/** Request tag that carries how a response body is converted. */
open class ConverterTag
