// Stand-in for the APK-signature library's signing-block pair (R8-renamed, not served): the APK Signing Block's
// bytes and its offset in the file.
package apksig

import java.nio.ByteBuffer

class ApkSigningBlock(@JvmField val block: ByteBuffer, @JvmField val offset: Long)
