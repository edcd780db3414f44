package events

import java.io.Serializable

/** Key events are grouped under: the access token (may be null) and the app id. */
data class TokenAppKey(val accessToken: String?, val applicationId: String) : Serializable
