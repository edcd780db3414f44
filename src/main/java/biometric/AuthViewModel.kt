package biometric

import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModel
import java.util.concurrent.Executor

/** State of one biometric authentication, shared by the client and the hidden auth fragment. */
class AuthViewModel : ViewModel() {
    /** Runs the result callbacks. */
    var executor: Executor? = null

    /** Receives the result; a BiometricPrompt.AuthenticationCallback is called, anything else ignored. */
    var callback: Any? = null

    var promptSettings: PromptSettings? = null

    var cryptoObject: BiometricPrompt.CryptoObject? = null

    /** Text of the prompt's negative button; null when the device-credential button is used. */
    var negativeButtonText: CharSequence? = null

    /** Set while the device-credential screen is open. */
    var awaitingResult: Boolean = false

    /** Shows the prompt after a short delay (some devices need it after a configuration change). */
    var delayPrompt: Boolean = false
}
