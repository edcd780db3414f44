package app.compose.shader

import app.activity.actions.BackgroundJob
import kotlinx.coroutines.CoroutineScope

/** Writes one [level] line with [tag] and [msg] to the app's log file (the caller logs it to Logcat). */
suspend fun CoroutineScope.mkLogu(tag: String, msg: String, level: String): Any? =
    BackgroundJob(level, tag, msg, null, 8).invoke(this)
