/*
 * Acts as a suspend producer for a Compose produceState scope: it asks Glide for the bitmap at
 * avatarUrl, waits for it on Dispatchers.IO inside BitmapLoadCoroutine, and writes the resulting
 * ImageBitmap into the state. The two branches differ only in requested pixel size and
 * BitmapLoadCoroutine mode.
 */
package app.melnelin

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the image at [avatarUrl] through Glide and publishes the bitmap into the receiving state. */
class AvatarBitmapLoader(
    @JvmField val avatarUrl: String,
    @JvmField val context: Context,
    @JvmField val variant: Int
) : suspend (androidx.compose.runtime.ProduceStateScope<ImageBitmap?>) -> Unit {

    override suspend fun invoke(state: androidx.compose.runtime.ProduceStateScope<ImageBitmap?>) {
        // variant 0 requests 180 by 180 pixels with mode 0; any other value, such as 1 or -5,
        // requests 72 by 72 with mode 2.
        when (variant) {
            0 -> {
                // When bl.s_2.r0(avatarUrl) is true, no request is made and the state keeps its
                // previous value.
                if (!bl.s_2.r0(avatarUrl)) {
                    val target: FutureTarget<Bitmap> =
                        Glide.with(context).asBitmap().load(avatarUrl).submit(180, 180)
                    val bitmap = withContext(Dispatchers.IO, BitmapLoadCoroutine(target, null, 0) as suspend kotlinx.coroutines.CoroutineScope.() -> ImageBitmap?)
                    (state as androidx.compose.runtime.MutableState<Any?>).value = bitmap
                }
            }

            else -> {
                if (!bl.s_2.r0(avatarUrl)) {
                    val target: FutureTarget<Bitmap> =
                        Glide.with(context).asBitmap().load(avatarUrl).submit(72, 72)
                    val bitmap = withContext(Dispatchers.IO, BitmapLoadCoroutine(target, null, 2) as suspend kotlinx.coroutines.CoroutineScope.() -> ImageBitmap?)
                    (state as androidx.compose.runtime.MutableState<Any?>).value = bitmap
                }
            }
        }
    }
}
