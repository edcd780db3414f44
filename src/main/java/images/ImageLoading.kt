package images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest
import com.bumptech.glide.Glide
import com.drabelia.mkbase.oss.OssConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads images of the object store (or plain URLs) into ImageViews. */
object ImageLoading {
    private val scope = MainScope()

    /**
     * Loads [key] into [view]: an http(s) URL as it is, an object key through a signed URL, resized
     * to [maxSide] pixels on its longest side when it is above 0. [scopeName] and [style] name the
     * caller and the image kind; [onLoaded] runs once the request is made.
     */
    @JvmStatic
    fun load(
        view: ImageView, key: String?, scopeName: String, style: String, maxSide: Int,
        placeholder: Drawable?, onLoaded: (() -> Unit)?,
    ) {
        if (key.isNullOrBlank()) {
            view.setImageDrawable(placeholder)
            return
        }
        scope.launch {
            val url = if (key.startsWith("http://") || key.startsWith("https://")) key else withContext(Dispatchers.IO) {
                runCatching {
                    OssConfig.requestGuard.getOssClient().presignConstrainedObjectURL(
                        GeneratePresignedUrlRequest(OssConfig.defaultBucket, key).apply {
                            expiration = 2 * 60 * 60L
                            if (maxSide > 0) process = "image/resize,l_$maxSide"
                        },
                    )
                }.getOrNull()
            }
            // The view may show another key by now (its tag holds the latest one).
            if (view.tag != null && view.tag != key) return@launch
            if (url == null) {
                view.setImageDrawable(placeholder)
            } else {
                Glide.with(view).load(url).placeholder(placeholder).into(view)
            }
            onLoaded?.invoke()
        }
    }
}
