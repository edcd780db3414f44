// Stand-in for firebase-messaging's R8-renamed internals of FirebaseMessaging (the real members are
// private or package-private): its FirebaseApp (a), application context (b), token store (c) and
// metadata (h), and FirebaseApp's checkNotDeleted (a), name (b) and persistence key (f). Each calls
// the served library.
@file:Suppress("unused")

package com.google.firebase.messaging

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.FirebaseApp

/** The app FirebaseMessaging.getInstance() is bound to: the default FirebaseApp. */
val FirebaseMessaging.a: FirebaseApp get() = FirebaseApp.getInstance()

val FirebaseMessaging.b: Context get() = applicationContext

val FirebaseMessaging.h: MessagingMetadata get() = MessagingMetadata(Metadata(applicationContext))

/** checkNotDeleted: getName() runs the library's own check. */
fun FirebaseApp.a() {
    name
}

val FirebaseApp.b: String get() = name

fun FirebaseApp.f(): String = persistenceKey

/** The token store's preferences ([a]), as FirebaseMessaging keeps them. */
class MessagingStore internal constructor(store: Store) {
    @JvmField
    val a: SharedPreferences = store.store
}

class MessagingMetadata internal constructor(private val metadata: Metadata) {
    /** The app's version code. */
    fun b(): String = metadata.appVersionCode
}

object MessagingStores {
    private var store: MessagingStore? = null

    /** getStore(context): one store for the process. */
    @JvmStatic
    @Synchronized
    fun c(context: Context): MessagingStore = store ?: MessagingStore(Store(context)).also { store = it }
}
