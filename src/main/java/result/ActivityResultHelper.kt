package result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.result.ResultCallback

/**
 * Starts an activity for a result and hands the result to a callback instead of
 * onActivityResult. A headless fragment added to [activity] receives the result and looks up the
 * callback by request code.
 */
class ActivityResultHelper private constructor(val activity: Activity) {

    private val fragment: ResultFragment = findOrAddFragment(activity as FragmentActivity)

    fun startForResult(intent: Intent, callback: ResultCallback?) {
        fragment.start(intent, callback)
    }

    /** Headless fragment that owns the pending callbacks. */
    class ResultFragment : Fragment() {
        private val callbacks = SparseArray<ResultCallback?>()
        private var nextCode = 0x100

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            retainInstance = true
        }

        fun start(intent: Intent, callback: ResultCallback?) {
            val code = nextCode++ and 0xFFFF
            callbacks.put(code, callback)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            val callback = callbacks.get(requestCode)
            callbacks.remove(requestCode)
            callback?.onActivityResult(resultCode, data)
        }
    }

    companion object {
        private const val TAG = "ActivityResultHelper"

        @JvmStatic
        fun from(activity: FragmentActivity): ActivityResultHelper = ActivityResultHelper(activity)

        @JvmStatic
        fun of(activity: FragmentActivity): ActivityResultHelper = ActivityResultHelper(activity)

        @JvmStatic
        fun with(activity: Activity): ActivityResultHelper = ActivityResultHelper(activity)

        private fun findOrAddFragment(activity: FragmentActivity): ResultFragment {
            val manager = activity.supportFragmentManager
            val existing = manager.findFragmentByTag(TAG) as? ResultFragment
            if (existing != null) return existing
            val fragment = ResultFragment()
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            return fragment
        }
    }
}
