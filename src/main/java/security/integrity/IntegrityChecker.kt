/*
 * Runs an on-device model task on a given string and reports whether it gets a label other than
 * "none". Any tracking by CrashGuard, or a failure while reporting a crash, returns false.
 */
package security.integrity

import app.crash.CrashGuard
import com.facebook.appevents.ml.ModelManager as ModelPredictor
import com.facebook.appevents.ml.ModelManager.Task as ModelTask

object IntegrityChecker {
    @JvmField
    var inProgress: Boolean = false
    @JvmField
    var reported: Boolean = false

    // Runs the integrity model on the text; any label other than "none" counts as flagged.
    fun isIntegrityOk(packageName: String): Boolean {
        // The object is checked twice, once outside any try and once inside one that reports what
        // it throws.
        if (CrashGuard.isTracked(this)) {
            return false
        }
        val tracked: Boolean
        try {
            tracked = CrashGuard.isTracked(this)
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, this)
            return false
        }
        // If the model is skipped or throws and reporting succeeds, this stays null, and the final
        // comparison then returns true.
        var errType: String? = null
        if (!tracked) {
            try {
                // The model gets a zero-filled dense input of 30 floats, alongside the text.
                val record = FloatArray(30)
                val result = ModelPredictor.predict(ModelTask.MTML_INTEGRITY_DETECT, arrayOf(record), arrayOf(packageName))
                if (result != null) {
                    // A null result or a null first label both count as "none", which makes the
                    // method return false.
                    errType = result[0] ?: "none"
                } else {
                    errType = "none"
                }
            } catch (e: Throwable) {
                try {
                    CrashGuard.reportCrash(e, this)
                } catch (e2: Throwable) {
                    CrashGuard.reportCrash(e2, this)
                    return false
                }
            }
        }
        try {
            return "none" != errType
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, this)
            return false
        }
    }
}
