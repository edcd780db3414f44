package app.melnelin

import androidx.lifecycle.Observer

/**
 * LiveData observer that hands every value to [consumer]. [source] names the screen that
 * registered it (4 app usage, 12 web history, 20 location map); it does not change the delivery.
 */
class ConsumerObserver(
    private val consumer: (Any?) -> Unit,
    private val source: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        consumer(value)
    }
}
