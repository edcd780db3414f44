// Stand-in for the push SDK's R8-renamed text codec (not served). The code keeps its own values encoded, and
// they stay that way here: this stand-in decodes nothing and always refuses.
package textcodec

object TextCodec {
    @JvmStatic
    fun decode(text: String): ByteArray = throw UnsupportedOperationException("text codec not available")
}
