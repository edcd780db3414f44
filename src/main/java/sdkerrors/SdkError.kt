package sdkerrors

/** The Facebook SDK's error type, under the name the login result handler uses. */
typealias SdkError = com.facebook.FacebookException
