/*
 * Clears and measures the app's web-related cache storage, doing the disk work on Dispatchers.IO
 * inside suspend functions. Private getters collect the candidate directories: two app-private
 * dirs from Context.getDir, the internal cacheDir, and the external VideoCache and external cache
 * dirs. The external ones are null when storage isn't mounted and are dropped by filterNotNull.
 * clearAllCache and getTotalCacheSize use the full set, while clearWebViewCache leaves out the
 * VideoCache directory.
 */
package com.drabelia.mkwebview.utils

import android.app.Application
import android.content.Context
import android.os.Environment
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object WebCacheUtil {
    suspend fun clearAllCache() {
        // Deleting databases and walking directories blocks, so both run on the IO dispatcher, and
        // the caller suspends until every directory has been passed to FileUtils.clearFile.
        withContext(Dispatchers.IO) {
            clearWebViewDb()
            getAllCacheDir().forEach {
                FileUtils.clearFile(it)
            }
        }
    }

    private fun clearWebViewDb() {
        // Both databases are deleted only while external storage reports MEDIA_MOUNTED; otherwise
        // this step does nothing.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            AppUtils.getApplication().deleteDatabase("webview.db")
            AppUtils.getApplication().deleteDatabase("webviewCache.db")
        }
    }

    suspend fun clearWebViewCache() {
        withContext(Dispatchers.IO) {
            clearWebViewDb()
            val application: Application = AppUtils.getApplication()!!
            // Same directories as clearAllCache except VideoCache, so that directory is left
            // untouched here.
            listOf(
                getWebViewCacheDir(application),
                getX5WebViewCacheDir(application),
                getInnerCacheDir(application),
                getExtraCacheDir(application)
            ).filterNotNull().forEach {
                FileUtils.clearFile(it)
            }
        }
    }

    suspend fun getTotalCacheSize(): Long {
        return withContext(Dispatchers.IO) {
            // Sums FileUtils.getFileSize over the same directories clearAllCache clears, so the
            // reported size covers what that call targets.
            var cacheSize = 0L
            getAllCacheDir().forEach {
                cacheSize += FileUtils.getFileSize(it)
            }
            return@withContext cacheSize
        }
    }

    private fun getAllCacheDir(): List<File> {
        val application: Application = AppUtils.getApplication()!!
        return listOf(
            getTbsVideoCacheDir(application),
            getWebViewCacheDir(application),
            getX5WebViewCacheDir(application),
            getInnerCacheDir(application),
            getExtraCacheDir(application)
        ).filterNotNull()
    }

    private fun getTbsVideoCacheDir(context: Context): File? {
        // getExternalFilesDir can itself return null, and filterNotNull in the callers removes
        // that case too.
        return if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            context.getExternalFilesDir("VideoCache")
        else
            null
    }

    private fun getWebViewCacheDir(context: Context): File {
        return context.getDir("webview", Context.MODE_PRIVATE)
    }

    private fun getX5WebViewCacheDir(context: Context): File {
        return context.getDir("x5webview", Context.MODE_PRIVATE)
    }

    private fun getInnerCacheDir(context: Context): File {
        return context.cacheDir
    }

    private fun getExtraCacheDir(context: Context): File? {
        return if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            context.externalCacheDir
        else
            null
    }

    @JvmStatic
    fun getCachePath(context: Context): String {
        // Prefers the external cache path and falls back to internal cacheDir when storage isn't
        // mounted or externalCacheDir is null, so a path is always returned.
        return if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && context.externalCacheDir != null) {
            context.externalCacheDir!!.absolutePath
        } else {
            context.cacheDir.absolutePath
        }
    }
}
