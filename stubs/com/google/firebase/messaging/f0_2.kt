// Stand-in for firebase-messaging's R8-renamed task listener helper (served library, the real class
// is package-private): releases the wake lock held for a wakeful service intent.
package com.google.firebase.messaging

import android.content.Intent

object f0_2 {
    @JvmStatic
    fun a(intent: Intent?) {
        WakeLockHolder.completeWakefulIntent(intent!!)
    }
}
