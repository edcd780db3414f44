/*
 * Holds a keyboard type and an IME action as plain ints, and two options are equal when those two
 * values match. toString prints them through m_2.a and k.a and gives fixed text for every other
 * option.
 */
package app.keyboard

import k3.k
import k3.m_2

class KeyboardOptions constructor(
    val keyboardType: Int = 0,
    val imeAction: Int = -1
) {

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            (other is KeyboardOptions) &&
                    null == null &&
                    keyboardType == other.keyboardType &&
                    imeAction == other.imeAction &&
                    null == null &&
                    null == null &&
                    null == null
        } else true
    }

    /**
     * The hash starts from Integer.hashCode(-1) times 961 and mixes in both ints, so equal options
     * give equal hashes.
     */
    override fun hashCode(): Int {
        val hashCode1 = Integer.hashCode(-1) * 961
        val hashCode3 = v2.k0_2.c(keyboardType, hashCode1, 31)
        return v2.k0_2.c(imeAction, hashCode3, 29791)
    }

    override fun toString(): String {
        return "KeyboardOptions(capitalization=Unspecified, autoCorrectEnabled=null, keyboardType=${m_2.a(this.keyboardType)}, imeAction=${k.a(this.imeAction)}, platformImeOptions=nullshowKeyboardOnFocus=null, hintLocales=null)"
    }

    companion object {
        val DEFAULT = KeyboardOptions()
    }

}
