/*
 * Carries one user's unread count and timestamp, nested as CustomerServiceModel's data.
 */
package com.briteto.parent.login.model

class CustomerServiceCountModel {
    var unread_count: Int = 0
    var user_id: String = ""
    var timestamp: Long = 0
}
