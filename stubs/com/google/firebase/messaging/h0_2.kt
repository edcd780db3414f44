// Stand-in for firebase-messaging's R8-renamed bind request of its in-app service connection (the
// real class is package-private): the intent handed to the messaging service ([a]) and the task
// completed once the service has processed it ([b]).
package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

class h0_2(@JvmField val a: Intent, @JvmField val b: TaskCompletionSource<Void?> = TaskCompletionSource())
