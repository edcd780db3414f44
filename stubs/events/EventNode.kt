// Stand-in for androidx.compose.ui internals (not public, called under renamed names by app/fragment/DispatchLambda):
// a node that hands an event to its current handler.
package events

interface EventData

interface EventNode {
    val handler: (EventData) -> Unit
}
