/*
 * Wraps an XML pull parser to read named float attributes. After each read, it folds the
 * TypedArray's changing-configuration flags into config with bitwise OR. The parser and the
 * combined flags together decide equality, hash and text form.
 */
package vector.parser

import android.content.res.TypedArray
import android.content.res.XmlResourceParser

import androidx.core.content.res.TypedArrayUtils

import app.dispatch.DispatchHelper

import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser(xmlParser: XmlResourceParser) {

    val xmlParser: XmlPullParser = xmlParser

    var config = 0

    /**
     * Holds a 64-float array as the helper's target.
     */
    val pathBuffer = DispatchHelper(4, false).apply {
        target = FloatArray(64)
    }

    fun getNamedFloat(attributes: TypedArray, name: String, index: Int, default: Float): Float {
        val value = TypedArrayUtils.getNamedFloat(attributes, xmlParser, name, index, default)
        addConfigChanges(attributes.changingConfigurations)
        return value
    }

    fun addConfigChanges(configChanges: Int) {
        // OR only adds bits: flags 0x1 and then 0x4 give 0x5, and nothing here clears them.
        config = config or configChanges
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AndroidVectorParser) {
            return false
        }
        if (xmlParser != other.xmlParser) {
            return false
        }
        return config == other.config
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so parsers that are equal also hash alike.
        return xmlParser.hashCode() * 31 + config.hashCode()
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }

}
