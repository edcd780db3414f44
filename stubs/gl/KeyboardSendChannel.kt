// Stand-in for kotlinx.coroutines' SendChannel under the R8-renamed name KeyboardActionTask's last kind uses;
// its trySend is [app.keyboard.e].
package gl

typealias g_2 = kotlinx.coroutines.channels.SendChannel<Any?>
