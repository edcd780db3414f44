package app.guard2

import io.reactivex.functions.Consumer

/**
 * An Rx subscriber callback that hands each value (or error) to [handler]. [source] names the call
 * site (6 success, 7 error of the location tab's request); it does not change the delivery.
 */
class RxConsumer(private val handler: (Any?) -> Unit, private val source: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        handler(value)
    }
}
