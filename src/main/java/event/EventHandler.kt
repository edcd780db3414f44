package event

/** An event handed to an [EventHandler] (app.strategy.ui.ActivityLambda, kind 3). */
interface Event

/** Takes the events that app.strategy.ui.ActivityLambda (kind 3) hands on. */
fun interface EventHandler {
    fun handle(event: Event)
}
