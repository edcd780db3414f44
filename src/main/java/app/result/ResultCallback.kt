package app.result

import android.content.Intent

/** Receives the result of an activity started through [result.ActivityResultHelper]. */
fun interface ResultCallback {
    fun onActivityResult(resultCode: Int, data: Intent?)
}
