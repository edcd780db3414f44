// Stand-in for datatransport-cct's CctTransportBackend settings that its request sender reads
// (package-private in the served library): the read timeout and the JSON encoder configuration.
package transport

import jsonencoding.EncoderConfig

class TransportBackend(
    @JvmField val readTimeout: Int,
    @JvmField val encoderHolder: EncoderConfig.Holder
)
