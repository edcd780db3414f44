// Stand-in for an R8-merged Runnable class under this name. Kind 14: starts the floating text action mode of the
// toolbar provider [owner] (foundation's AndroidTextContextMenuToolbarProvider, see stubs/v0) on its view's thread.
package androidx.fragment.app

import android.view.ActionMode

class d_2(private val owner: Any?, private val callback: Any?, private val session: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            14 -> {
                val provider = owner as v0.f_2
                provider.h = provider.a.startActionMode(v0.l(callback as v0.o_2), ActionMode.TYPE_FLOATING)
                // No action mode means no menu: the session ends.
                if (provider.h == null) (session as v0.e_2).close()
            }
            else -> throw IllegalStateException("no runnable of kind $kind")
        }
    }
}
