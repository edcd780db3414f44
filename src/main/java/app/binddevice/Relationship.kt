/*
 * Data class holding one device user ID string, compared by value.
 */
package app.binddevice

data class Relationship(
	val deviceUserId: String
)
