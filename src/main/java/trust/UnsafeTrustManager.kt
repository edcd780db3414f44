package trust

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/** Trusts every certificate; used only when the developer network switch asks for unsafe SSL. */
class UnsafeTrustManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) = Unit
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) = Unit
    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
