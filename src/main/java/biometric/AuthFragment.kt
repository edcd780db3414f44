package biometric

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yiqicheng.parental.R

/** Hidden fragment that runs the biometric prompt for its activity. */
class AuthFragment : Fragment() {

    /** Posts the delayed prompt. */
    val handler: Handler = Handler(Looper.getMainLooper())

    /** The activity's shared authentication state. */
    val viewModel: AuthViewModel
        get() = ViewModelProvider(requireActivity())[AuthViewModel::class.java]

    private val allowedAuthenticators: Int
        get() = viewModel.promptSettings?.allowedAuthenticators?.takeIf { it != 0 }
            ?: BiometricManager.Authenticators.BIOMETRIC_WEAK

    /**
     * True when this fragment must offer the device credential itself: the prompt of API 28 and
     * lower can't show that button.
     */
    fun usesCredentialButton(): Boolean =
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            (allowedAuthenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0

    /** Opens the system's confirm-device-credential screen. */
    @Suppress("DEPRECATION")
    fun launchCredentialConfirmation() {
        val context = context ?: return
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val settings = viewModel.promptSettings
        val intent = keyguard.createConfirmDeviceCredentialIntent(settings?.title, settings?.description)
        if (intent == null) {
            viewModel.awaitingResult = false
            // No secure lock screen is set: the callback hears so, as it would from the prompt.
            val callback = viewModel.callback as? BiometricPrompt.AuthenticationCallback ?: return
            val message = getString(R.string.generic_error_no_device_credential)
            (viewModel.executor ?: ContextCompat.getMainExecutor(context))
                .execute { callback.onAuthenticationError(BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL, message) }
            return
        }
        startActivityForResult(intent, REQUEST_CONFIRM_CREDENTIAL)
    }

    /** The device credential screen's answer: tells the callback it succeeded or was cancelled. */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CONFIRM_CREDENTIAL) return
        val model = viewModel
        model.awaitingResult = false
        val callback = model.callback as? BiometricPrompt.AuthenticationCallback ?: return
        val executor = model.executor ?: ContextCompat.getMainExecutor(requireContext())
        if (resultCode == Activity.RESULT_OK) {
            // The library keeps this constructor to its own package.
            val result = BiometricPrompt.AuthenticationResult::class.java
                .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
                .apply { isAccessible = true }
                .newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL)
            executor.execute { callback.onAuthenticationSucceeded(result) }
        } else {
            val message = getString(R.string.generic_error_user_canceled)
            executor.execute { callback.onAuthenticationError(BiometricPrompt.ERROR_USER_CANCELED, message) }
        }
    }

    /** Shows the system biometric prompt with the current settings. */
    fun showPrompt() {
        val activity = activity ?: return
        val model = viewModel
        val settings = model.promptSettings ?: return
        val executor = model.executor ?: ContextCompat.getMainExecutor(activity)
        val callback = model.callback as? BiometricPrompt.AuthenticationCallback
            ?: object : BiometricPrompt.AuthenticationCallback() {}
        val builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(settings.title)
            .setSubtitle(settings.subtitle)
            .setDescription(settings.description)
            .setAllowedAuthenticators(allowedAuthenticators)
        if ((allowedAuthenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL) == 0) {
            builder.setNegativeButtonText(model.negativeButtonText ?: getString(android.R.string.cancel))
        }
        val prompt = BiometricPrompt(this, executor, callback)
        val crypto = model.cryptoObject
        if (crypto != null) prompt.authenticate(builder.build(), crypto) else prompt.authenticate(builder.build())
    }

    companion object {
        private const val REQUEST_CONFIRM_CREDENTIAL = 1
    }
}
