/*
 * Handles messages in one of three modes fixed by messageType at construction. Mode 0 maps message
 * codes to coroutine work. Mode 1 reads image-load results from msg.obj and hands bitmaps or
 * failures to each item's provider. Any other mode posts a fresh empty message to itself one
 * second later, so each handled message schedules the next.
 */
package app.control

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.login.BackgroundTaskCoroutine
import ij.d_2
import ij.n_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 图片加载处理
 */
class ImageLoadHandler(looper: Looper?, private val messageType: Int) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (messageType) {
            0 -> {
                super.handleMessage(msg)
                when (msg.what) {
                    // Codes 1-4 and 6 run the region picker callback on IO, and 5 starts the
                    // background task on Main. Any other code is silently ignored in this mode.
                    1, 2, 3, 4, 6 -> MainScope().launch(Dispatchers.IO) {
                        RegionPickerCallback(this).invoke()
                    }

                    5 -> MainScope().launch(Dispatchers.Main) {
                        BackgroundTaskCoroutine(6).execute()
                    }
                }
            }

            1 -> {
                // Unlike mode 0, a code not listed here throws AssertionError.
                when (msg.what) {
                    3 -> {
                        val info = msg.obj as n_2
                        info.a.a(info.a())
                    }

                    // An item is delivered only if it has a single target or a non-empty joined
                    // list. The same bitmap and position then go to every one of those targets.
                    8 -> (msg.obj as List<d_2>).let { ds ->
                        ds.forEach {
                            val provider = it.c
                            val single = it.k
                            val joined = it.l
                            val isRemove = joined != null && !joined.isEmpty()
                            if (single != null || isRemove) {
                                val uri = it.h.b
                                val bitmap = it.m
                                val position = it.o
                                if (single != null) {
                                    provider.b(bitmap, position, single)
                                }
                                if (isRemove) {
                                    for (index in 0 until joined.size) {
                                        provider.b(bitmap, position, joined[index] as n_2)
                                    }
                                }
                            }
                        }
                    }

                    // When provider.e(info.d) returns a bitmap, it is passed on with position 1. A
                    // null result goes to provider.c with the same info instead.
                    13 -> {
                        (msg.obj as List<n_2>).let { infos ->
                            for (index in 0 until infos.size) {
                                val info = infos[index]
                                val provider = info.a
                                val bitmap = provider.e(info.d)
                                if (bitmap != null) {
                                    provider.b(bitmap, 1, info)
                                } else {
                                    provider.c(info)
                                }
                            }
                        }
                    }

                    else -> throw AssertionError("Unknown handler message received: " + msg.what)
                }
            }

            else -> sendMessageDelayed(obtainMessage(), 1000)
        }
    }
}
