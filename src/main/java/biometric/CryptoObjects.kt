package biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricPrompt
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/** Crypto objects for the biometric prompt. */
object CryptoObjects {
    private const val KEY_NAME = "androidxBiometric"
    private const val KEYSTORE = "AndroidKeyStore"

    /**
     * A crypto object over a fresh AES key in the Android key store; some older devices need one
     * before they show a prompt that allows device credentials. Null when the key store can't make
     * one.
     */
    @JvmStatic
    fun createPlaceholder(): BiometricPrompt.CryptoObject? = try {
        val keyStore = KeyStore.getInstance(KEYSTORE)
        keyStore.load(null)
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        generator.init(
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )
        generator.generateKey()
        val key = keyStore.getKey(KEY_NAME, null) as SecretKey
        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
        )
        cipher.init(Cipher.ENCRYPT_MODE, key)
        BiometricPrompt.CryptoObject(cipher)
    } catch (e: Exception) {
        null
    }
}
