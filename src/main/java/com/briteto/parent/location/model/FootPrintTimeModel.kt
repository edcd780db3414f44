/*
 * One time-scale slot: index sets the tick style and havePoint sets the data bar color.
 */
package com.briteto.parent.location.model

class FootPrintTimeModel {
    var timeString: String = ""
    var timeMillis: Long = 0
    var index = 0
    var havePoint = false
}
