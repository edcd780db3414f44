// Stand-in for the Facebook SDK's FeatureManager.Callback under its R8 name (onCompleted -> b):
// told whether a feature is enabled.
package features

import com.facebook.internal.FeatureManager

fun interface FeatureCallback {
    fun b(enabled: Boolean)

    /** The real SDK callback that forwards to this one. */
    fun asSdkCallback(): FeatureManager.Callback = FeatureManager.Callback { b(it) }
}
