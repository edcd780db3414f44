package app.melnelin

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import java.io.File

/**
 * Kind 15: the rule file of one slave entry is ready (downloaded or already on disk). The entry gets
 * the shared model and the file, then its post-execute action runs, as facebook-core's own model
 * loader does.
 */
class RuleFileCallback(
    @JvmField val kind: Int,
    @JvmField val entry: Any?,
    @JvmField val model: Any?
) : FileDownloadTask.Callback {

    override fun onComplete(file: File) {
        val handler = entry as ModelManager.TaskHandler
        handler.model = model as Model
        handler.ruleFile = file
        // TaskHandler keeps its post-execute action private; it is read here the way its own loader
        // reads it.
        val field = ModelManager.TaskHandler::class.java.getDeclaredField("onPostExecute")
        field.isAccessible = true
        (field.get(handler) as Runnable?)?.run()
    }
}

/**
 * facebook-core's alias table from the weight file's key names to the model's tensor names (kept
 * private in [Model]).
 */
internal val Model.Companion.keyMap: Map<*, *>
    get() {
        val field = Model::class.java.getDeclaredField("mapping")
        field.isAccessible = true
        return field.get(null) as Map<*, *>
    }

/**
 * Builds a [Model] from tensors already renamed through [keyMap] (the constructor is private in
 * facebook-core). A missing tensor fails as the constructor fails.
 */
internal fun Model.Companion.fromWeights(weights: Map<String, MTensor>): Model {
    val constructor = Model::class.java.getDeclaredConstructor(Map::class.java)
    constructor.isAccessible = true
    return try {
        constructor.newInstance(weights)
    } catch (e: java.lang.reflect.InvocationTargetException) {
        throw (e.targetException as? Exception ?: e)
    }
}
