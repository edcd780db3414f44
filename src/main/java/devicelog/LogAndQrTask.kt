/*
 * Appends comma-terminated log entries to one file per tag, swaps a coroutine job held in a shared
 * AtomicHolder, and renders text as a 480×480 black-and-white QR bitmap. The three functions share
 * no state with each other. The only shared state is task.jobRef, which concurrent startTask
 * callers contend for through getAndSet and compareAndSet.
 */
package devicelog

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import app.util2.AtomicHolder
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * 日志和二维码任务组件
 *
 * 提供日志写入、任务启动和二维码生成功能
 */
object LogAndQrTask {

    /**
     * 写入日志到文件
     *
     * @param msg 日志消息
     * @param tag 日志标签
     */
    fun writeLog(msg: String, tag: String) {
        // Empty messages write nothing, so no bare comma entries reach the file.
        if (msg.isEmpty()) return
        try {
            val directory = File(LogType.UseLog.dirPath())
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // Each tag gets its own file, e.g. tag "net" appends to net.json; each entry is
            // followed by a comma and a line break, so the file is a comma-joined sequence rather
            // than one JSON array.
            val fileName = String.format("%s.json", tag)
            val logFile = File(directory, fileName)

            // 检查文件大小
            if (logFile.length() >= 1024 * 1024 * 200.toLong()) {
                return
            }

            // The file is opened in append mode; if it cannot be opened, the message is dropped
            // without any report.
            val writer: FileWriter = try {
                FileWriter(logFile, true)
            } catch (e: Throwable) {
                return
            }

            try {
                writer.append(msg)
                writer.append(",")
                writer.write(System.getProperty("line.separator"))
                writer.flush()
                writer.close()
            } catch (e: Throwable) {
                // On a write failure the writer is still flushed and closed so the file handle is
                // released; errors from that cleanup are ignored.
                try {
                    writer.flush()
                    writer.close()
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
            // writeLog never throws to its caller; anything that escapes the inner handling is
            // only printed.
            e.printStackTrace()
        }
    }

    /** The task start as a coroutine body: `coroutineScope(LogAndQrTask(holder, null))` runs [startTask]. */
    operator fun invoke(task: AtomicHolder, completion: Any?): suspend CoroutineScope.() -> Boolean =
        { startTask(this, task) }

    /**
     * 启动任务
     *
     * @param coroutineScope 协程作用域
     * @param task 任务控制器
     * @return 任务是否启动成功
     */
    fun startTask(
        coroutineScope: CoroutineScope,
        task: AtomicHolder
    ): Boolean {
        // 原子地获取并清除初始任务
        val deferred = task.jobRef.getAndSet(null)

        // 启动新的协程任务
        val newDeferred = coroutineScope.launch {
            // The launched job's only work is to cancel the previously stored job and wait until
            // it has finished; when there was none, it finishes straight away.
            deferred?.cancelAndJoin()
        }

        // 尝试原子地设置新任务
        while (!task.jobRef.compareAndSet(null, newDeferred)) {
            // compareAndSet fails only when the slot is no longer null, meaning another caller
            // stored a job after the getAndSet; this then returns false without recording the job
            // just launched.
            if (task.jobRef.get() != null) {
                return false // 另一个任务已经设置了
            }
        }

        return true
    }

    /**
     * 创建二维码Bitmap
     *
     * @param content 二维码内容
     * @return 生成的二维码Bitmap，如果生成失败则返回null
     */
    fun createQrBitmap(content: String): Bitmap? {
        return try {
            // UTF-8 lets non-ASCII content encode, level H gives the highest error correction
            // (about 30% recovery), and a zero margin drops the quiet zone so the code fills the
            // bitmap.
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "utf-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 0
            )
            try {
                val bitMatrix = QRCodeWriter().encode(
                    content,
                    BarcodeFormat.QR_CODE,
                    480,
                    480,
                    hints
                )

                // Pixels are filled row-major, so (x, y) lands at y*480+x, e.g. (3, 2) is index
                // 963; this matches the stride of 480 passed to setPixels.
                val pixels = IntArray(480 * 480)
                for (y in 0 until 480) {
                    for (x in 0 until 480) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * 480 + x] = Color.BLACK
                        } else {
                            pixels[y * 480 + x] = Color.WHITE
                        }
                    }
                }
                val bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, 480, 0, 0, 480, 480)
                bitmap
            } catch (e: WriterException) {
                // An encoding failure yields null after its message is passed on; any other
                // Throwable, such as a failed bitmap allocation, is caught by the outer try and
                // also yields null.
                uk.a_2.D(e.message)
                null
            }
        } catch (e: Throwable) {
            null
        }
    }
}
