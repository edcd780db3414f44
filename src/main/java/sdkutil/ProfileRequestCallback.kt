package sdkutil

import com.facebook.FacebookException
import org.json.JSONObject

/** Answer of a "me" profile request. */
interface ProfileRequestCallback {
    fun onSuccess(userInfo: JSONObject?)

    fun onFailure(error: FacebookException?)
}
