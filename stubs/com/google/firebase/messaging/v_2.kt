// Stand-in for firebase-messaging's R8-renamed Store.Token (served unrenamed, package-private):
// a saved registration token; a(...) encodes one the way the token store keeps it.
package com.google.firebase.messaging

class v_2(@JvmField val a: String?) {
    companion object {
        @JvmStatic
        fun a(timestamp: Long, token: String, appVersion: String): String? =
            Store.Token.encode(token, appVersion, timestamp)
    }
}
