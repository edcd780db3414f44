// Stand-in for Compose ui's PointerInputScope (R8-renamed `app.login.TaskOwner`): the scope the text field's
// selection gesture loops run on.
package app.login

typealias TaskOwner = androidx.compose.ui.input.pointer.PointerInputScope
