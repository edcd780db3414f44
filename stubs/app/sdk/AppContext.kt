// Stand-in for the Facebook SDK's R8-renamed SDK entry (FacebookSdk): the application context and the app's
// "limit event and data usage" setting, read from the real FacebookSdk.
package app.sdk

import android.content.Context
import com.facebook.FacebookSdk

object AppContext {
    /** The application context the SDK was initialised with. */
    @JvmStatic
    fun getContext(): Context = FacebookSdk.getApplicationContext()

    /** Whether the app limits event and data usage (then no events are tracked). */
    @JvmStatic
    fun isRestricted(context: Context): Boolean = FacebookSdk.getLimitEventAndDataUsage(context)
}
