/*
 * Wraps String.isNotEmpty as a reusable (String) -> Boolean, so whitespace-only strings count as
 * non-empty.
 */
package torsavio

/**
 * 字符串非空检查处理器
 *
 * 检查字符串是否非空
 */
class NotEmptyChecker : (String) -> Boolean {

    override fun invoke(value: String): Boolean {
        return value.isNotEmpty()
    }

    companion object {
        val notEmptyFunction = NotEmptyChecker()
    }
}
