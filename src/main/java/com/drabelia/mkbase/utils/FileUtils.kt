package com.drabelia.mkbase.utils

import java.io.File

/** File helpers. */
object FileUtils {
    @JvmStatic
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    /** Makes sure the file at [path] exists (creating its folders); false when it cannot. */
    @JvmStatic
    fun createOrExistsFile(path: String?): Boolean {
        val file = getFileByPath(path) ?: return false
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    /** Deletes a file, or a folder with everything in it. A missing file counts as deleted. */
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null) return false
        if (!file.exists()) return true
        return file.deleteRecursively()
    }

    @JvmStatic
    fun delete(path: String?): Boolean = delete(getFileByPath(path))

    /** Deletes what is inside the folder [file] (or the file itself when it is not a folder). */
    @JvmStatic
    fun clearFile(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        if (!file.isDirectory) return file.delete()
        var ok = true
        file.listFiles()?.forEach { if (!it.deleteRecursively()) ok = false }
        return ok
    }

    /** Size in bytes of a file or of everything inside a folder. */
    @JvmStatic
    fun getFileSize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        if (!file.isDirectory) return file.length()
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
