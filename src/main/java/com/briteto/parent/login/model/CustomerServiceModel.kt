/*
 * Response envelope; data starts as an empty count object, and success starts true.
 */
package com.briteto.parent.login.model

class CustomerServiceModel {
    var code: Int = 0
    var message: String = ""
    var data: CustomerServiceCountModel = CustomerServiceCountModel()
    var timestamp: Long = 0
    var success: Boolean = true
}
