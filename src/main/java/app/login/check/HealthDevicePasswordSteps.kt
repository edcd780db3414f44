package app.login.check

import com.briteto.parent.me.HealthDevicePasswordActivity
import com.briteto.parent.me.model.HealthDevicePasswordRecord
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// How the health-device password listeners and tasks name the screen's state and steps.

/** The create request launched by the create card. */
typealias CreatePasswordCoroutine = HealthPasswordCreateTask

/** The query request launched by the query button (question, screen). */
typealias QueryPasswordCoroutine = HealthPasswordQueryTask2

/**
 * Runs a decompiled coroutine step (a `SuspendLambda` taking scope and continuation) in the
 * caller's coroutine; the save and state steps never suspend, so this returns at once.
 */
internal suspend fun CoroutineScope.runStep(step: Function2<Any?, Any?, Any?>): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation -> step.invoke(this, continuation) }

var HealthDevicePasswordActivity.isCreating: Boolean
    get() = creating
    set(value) { creating = value }

/** A query asked for with the query button is in flight (its end clears it: HealthPasswordStateCoroutine branch 2). */
var HealthDevicePasswordActivity.isQuerying: Boolean
    get() = viewing
    set(value) { viewing = value }

/** The password stays behind the reveal card (titled "viewing") while the query runs. */
var HealthDevicePasswordActivity.isManualQuery: Boolean
    get() = revealed
    set(value) { revealed = value }

/** Seconds left before the query button may be used again. */
var HealthDevicePasswordActivity.cooldownSeconds: Int
    get() = remainSeconds
    set(value) { remainSeconds = value }

val HealthDevicePasswordActivity.record: HealthDevicePasswordRecord? get() = passwordRecord

/** The tick that counts the cooldown down on the screen's handler. */
val HealthDevicePasswordActivity.cooldownRunnable: Runnable get() = clearRunnable

fun HealthDevicePasswordActivity.refreshViews() = updateViews()

fun HealthDevicePasswordActivity.updateCooldownText() = updateQueryButton()
