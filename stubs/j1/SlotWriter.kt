// Stand-ins for Compose runtime internals under R8-renamed names: f2_2 = the slot writer of the group being removed
// (its slots, by index), q_2 = a remembered observer that is reused rather than forgotten (ReusableRememberObserver).
package j1

import androidx.compose.runtime.RememberObserver

class f2_2(size: Int) {
    @JvmField val slots: Array<Any?> = arrayOfNulls(size)
}

interface q_2 : RememberObserver
