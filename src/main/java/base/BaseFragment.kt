package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.weikaiyun.fragmentation.SupportFragment

/**
 * Base of the app's fragments: inflates [layoutId] (0 means the subclass makes its own view) and
 * calls [initView] once the view exists.
 */
abstract class BaseFragment(private val layoutId: Int = 0) : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /** Looks a view up in this fragment's view; null before the view is created. */
    fun <T : View> findViewById(id: Int): T? = view?.findViewById(id)

    abstract fun initView()
}
