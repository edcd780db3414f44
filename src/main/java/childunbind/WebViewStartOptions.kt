package childunbind

import com.drabelia.mkwebview.model.MKWebConfig

/**
 * The web page options the unbind guide is opened with: the ${...} user markers of the URL are filled
 * in, and [newTask] says whether the page starts in a new task. [kind] 0 is the only kind.
 */
class WebViewStartOptions(private val newTask: Boolean, private val kind: Int) : (MKWebConfig) -> Any? {
    override fun invoke(config: MKWebConfig): Any? {
        config.replaceUserParameter = true
        config.useNewTask = newTask
        return Unit
    }
}
