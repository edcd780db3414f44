// Stand-in for firebase-messaging's R8-renamed FcmBroadcastProcessor (served unrenamed): hands an
// intent to the app's messaging service.
package com.google.firebase.messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task

class i_2(private val context: Context) {
    fun b(intent: Intent): Task<Int> = FcmBroadcastProcessor(context).process(intent)
}
