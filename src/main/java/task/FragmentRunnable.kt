package task

import home.HomeFragment

/** Delayed step of the home tab. Kind 9: the pull-to-refresh has run its course. */
class FragmentRunnable(private val fragment: HomeFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            9 -> fragment.finishRefresh()
        }
    }
}
