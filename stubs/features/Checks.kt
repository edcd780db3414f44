// Stand-in for the Facebook SDK's R8-renamed argument checks (Validate.notEmpty).
package features

import com.facebook.internal.Validate

object Checks {
    @JvmStatic
    fun <T> requireNotEmpty(container: Collection<T>) = Validate.notEmpty(container, "requests")
}
