package home

import androidx.lifecycle.Observer

/** LiveData observer of the home tab; case [caseIndex] of HomeCallback handles each value. */
class HomeObserver(private val fragment: HomeFragment, private val caseIndex: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        HomeCallback(fragment, caseIndex).invoke(value)
    }
}
