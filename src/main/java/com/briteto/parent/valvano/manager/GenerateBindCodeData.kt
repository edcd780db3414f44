package com.briteto.parent.valvano.manager

import androidx.annotation.Keep

// Property name matches the server's JSON key.
@Keep
internal class GenerateBindCodeData {
    /**
     * Stays empty if the key is absent, and generateBindCode then reports invalid_bind_code.
     */
    var BindCode: String = ""
}
