/*
 * Uploads the log files of one LogType to object storage and deletes them locally, but only while
 * a user with a non-empty id is logged in. Files are handled oldest first in two passes over the
 * same directory listing. The first pass uploads leftover .bak files under their .json name. The
 * second renames each .json to .bak before uploading and deleting it, so new writes go to a fresh
 * .json file.
 */
package devicelog

import app.control.LoginMgr
import com.drabelia.mkbase.oss.OssConfig
import com.drabelia.mkbase.utils.FileUtils
import java.io.File
import java.util.Arrays

/**
 * 日志文件处理器
 *
 * 处理日志文件的上传和管理
 */
class LogFileProcessor {
    /**
     * 处理日志文件上传
     *
     * 包括上传和删除已处理的日志文件
     */
    suspend fun processLogFiles(logType: LogType) {
        val ossClient = OssConfig.requestGuard

        // 获取用户信息
        val userModel = LoginMgr.getInstance().loginUserModel
        val userId = userModel?.userId
        if (userId.isNullOrEmpty()) {
            return
        }

        // 获取日志文件目录
        val logDirectory = File(logType.dirPath())
        // listFiles returns null when the directory is missing or unreadable, so those cases end
        // the run, as an empty directory does.
        val files = logDirectory.listFiles()
        if (!logDirectory.exists() || files == null || files.isEmpty()) {
            return
        }

        // 对文件排序
        Arrays.sort(files, fileComparator)

        // 上传并删除遗留的 .bak 文件
        for (file in files) {
            val filePath = file.absolutePath
            // A .bak file here was left by an earlier run; removing the suffix uploads
            // app.json.bak under the same object name as app.json.
            if (file.name.endsWith(".bak", false)) {
                val objectName = logType.objectName(file.name.replace(".bak", ""))
                ossClient.syncObject(objectName, filePath, OssConfig.defaultBucket)
                FileUtils.delete(filePath)
            }
        }

        // 上传并处理新文件
        for (file in files) {
            val filePath = file.absolutePath
            if (file.name.endsWith(".json", false)) {
                val objectName = logType.objectName(file.name)
                val newFilePath = "${filePath}.bak"
                val file2 = File(newFilePath)
                // The rename is skipped while a .bak of the same name still exists, so that backup
                // is never overwritten and the .json waits for a later run.
                if (!file2.exists() && file.renameTo(file2)) {
                    ossClient.syncObject(objectName, newFilePath, OssConfig.defaultBucket)
                    FileUtils.delete(newFilePath)
                }
            }
        }
    }

    /**
     * Shared instance, plus the ordering used by both upload passes.
     */
    companion object {
        val instance = LogFileProcessor()
        /** Oldest file first, so logs are uploaded in the order they were written. */
        val fileComparator = Comparator<File> { a, b -> a.lastModified().compareTo(b.lastModified()) }
    }
}
