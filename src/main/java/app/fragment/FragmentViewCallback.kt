/*
 * Watches one fragment's view; when that view is destroyed it clears the holder's cache and
 * unregisters itself, so it acts at most once per registration.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.data.TaggedHolder

class FragmentViewCallback(
    val fragment: Fragment,
    val owner: TaggedHolder,
    val fragmentManager: FragmentManager,
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
        // The callback fires for every fragment the manager tracks, so all others are ignored.
        if (f == fragment) {
            owner.cachedValue = null
            fragmentManager.unregisterFragmentLifecycleCallbacks(this)
        }
    }
}
