package manager

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Runs SyncTask([kind]) every [periodMs] while the app process lives; a second start of the same kind is ignored. */
object RefreshTimer {
    private val handler = Handler(Looper.getMainLooper())
    private val running = HashMap<Int, Runnable>()

    @JvmStatic
    fun start(kind: Int, periodMs: Long) {
        if (running.containsKey(kind)) return
        val tick = object : Runnable {
            override fun run() {
                MainScope().launch(Dispatchers.IO, block = SyncTask(kind))
                handler.postDelayed(this, periodMs)
            }
        }
        running[kind] = tick
        handler.postDelayed(tick, periodMs)
    }

    @JvmStatic
    fun stop(kind: Int) {
        running.remove(kind)?.let { handler.removeCallbacks(it) }
    }
}
