// Stand-in for the Facebook SDK's R8-renamed executor access: the SDK's executor.
package sdkcore

import com.facebook.FacebookSdk
import java.util.concurrent.Executor

object SdkExecutors {
    @JvmStatic
    fun getExecutor(): Executor = FacebookSdk.getExecutor()
}
