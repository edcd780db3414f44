package app.membership

/** Type of GoogleMembershipActivity's companion object, as the membership screen's Java helpers name it. */
open class GoogleMembershipActivityCompanion
