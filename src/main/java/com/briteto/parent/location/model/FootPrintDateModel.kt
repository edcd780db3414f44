/*
 * One selectable date entry, matched against the selection by dataString.
 */
package com.briteto.parent.location.model

class FootPrintDateModel {
    var timeMillis: Long? = null
    var dataString: String = ""
    var week: String = ""
    var logTimeString: String = ""
}
