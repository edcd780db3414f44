/*
 * Glide target that saves the loaded bitmap to the gallery as a JPEG named after the current
 * millis. It then shows a toast saying whether the save worked; a failed load shows the failure
 * toast.
 */
package com.drabelia.mkbase.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import logging.LogFormatter as MessageFormatter
import gallery.GalleryUtils as AppEventSerializer

/**
 * <pre>
 *     desc   : 自定义目标处理下载后的数据
 * </pre>
 */

class SaveImageTarget(private val context: Context) : CustomTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        val boolean =
            AppEventSerializer.saveBitmap(context, bitmap, MessageFormatter.concat(System.currentTimeMillis(), ".jpg"))
       ToastUtils.show(0, if (boolean) "保存图片成功" else "保存图片失败")
    }
    override fun onLoadFailed(errorDrawable: Drawable?) {
        ToastUtils.show(0, "保存图片失败")
    }

    /**
     * Nothing to release because the bitmap is not kept after it is saved.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
