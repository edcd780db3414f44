/*
 * Holds a confirm prompt's title, message, button text and callback action.
 */
package home

data class HomeConfirmRequest(
    val title: String,
    val message: String,
    val confirmText: String,
    val action: () -> Unit
)
