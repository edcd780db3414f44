/*
 * Callback with a no-argument success signal and a failure signal that carries a string.
 */
package app.crypto;

public interface CryptoCallback {
    void onSuccess();

    void onFailure(String s);
}
