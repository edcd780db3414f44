/*
 * Holds a control tip's type, message, icon and button text.
 */
package com.briteto.parent.home.model

class ControlTipModel(
    var type: Int,
    var message: String,
    var icon: Int,
    var button: String,
)
