// Stand-in for the APK-signature library's exception (R8-renamed, not served): an APK without a well-formed
// APK Signing Block.
package apksig

class ApkSigningException(message: String) : Exception(message)
