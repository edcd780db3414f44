/*
 * Wraps String.trim as a reusable (String) -> String instance, shared through trimFunction.
 */
package torsavio

/**
 * 字符串修剪处理器
 *
 * 去除字符串首尾的空白字符
 */
class StringTrimmer : (String) -> String {

    override fun invoke(value: String): String {
        return value.trim()
    }

    companion object {
        val trimFunction = StringTrimmer()
    }
}
