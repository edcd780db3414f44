/*
 * A pending confirmation with a title, a message, a countdown that defaults to 0, and an action
 * callback.
 */
package app.melnelin

data class ConfirmRequest(@JvmField val title: String, @JvmField val message: String, val countdown: Int = 0, val action: Function0<*>)
