// Stand-in for Volley (not served): R8 merged Volley's HttpResponse (status a, headers b, content
// length c, body stream d) and ByteArrayPool (the no-argument form) into this class.
package com.android.volley.toolbox

import java.io.InputStream

class a_2 {
    @JvmField var a: Int = 0
    @JvmField var b: List<Pair<String, String>> = emptyList()
    @JvmField var c: Int = -1
    @JvmField var d: InputStream? = null

    /** A byte-array pool. */
    constructor()

    constructor(statusCode: Int, headers: List<Pair<String, String>>, contentLength: Int, content: InputStream?) {
        a = statusCode
        b = headers
        c = contentLength
        d = content
    }

    /** A buffer of at least [len] bytes. */
    fun getBuf(len: Int): ByteArray = ByteArray(len)

    fun returnBuf(buf: ByteArray?) {}
}
