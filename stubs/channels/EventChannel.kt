// Stand-in for kotlinx-coroutines' channel types under their shrunk names (served library): the
// producer scope of a flow builder ([EventSink]) and the channel it sends on ([EventChannel]).
package channels

typealias EventSink = kotlinx.coroutines.channels.ProducerScope<Any?>

typealias EventChannel = kotlinx.coroutines.channels.SendChannel<Any?>
