package com.drabelia.mkbase.oss

import app.bootstrap.AppUrls
import app.context.legacy.AppContextProvider
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import rxhttp.RxHttpPlugins

/**
 * Where the app's object storage lives. The objects are served by the app's own server under
 * "<api base>/oss/<object key>", so the storage follows the server address setting (AppUrls).
 */
object OssConfig {
    /** Bucket holding the per-child JSON objects and uploaded files. */
    @JvmStatic
    var defaultBucket: String = "parent"

    @JvmStatic
    var bucketName: String = "parent"

    /** Base URL of the object store. */
    @JvmStatic
    var endpoint: String = ""
        get() = field.ifEmpty { AppUrls.baseUrl().trimEnd('/') + "/oss" }

    @JvmStatic
    val requestGuard: OssRequestGuard = OssRequestGuard()

    /** Re-reads the object store address from the current server setting. */
    @JvmStatic
    fun reqInit() {
        endpoint = AppUrls.baseUrl().trimEnd('/') + "/oss"
        requestGuard.reset()
    }

    @JvmStatic
    fun objectUrl(objectKey: String): String = endpoint.trimEnd('/') + "/" + objectKey.trimStart('/')
}

/** Writes objects to the store and hands out an OSS client bound to it. */
class OssRequestGuard {
    @Volatile
    private var client: OSSClient? = null

    fun reset() {
        client = null
    }

    /** An OSS client for the store, addressed by path (endpoint/bucket/key). */
    fun getOssClient(): OSSClient {
        client?.let { return it }
        synchronized(this) {
            client?.let { return it }
            val conf = ClientConfiguration().apply {
                isPathStyleAccessEnable = true
                isCustomPathPrefixEnable = true
            }
            val created = OSSClient(
                AppContextProvider.getContext(),
                OssConfig.endpoint,
                OSSPlainTextAKSKCredentialProvider("local", "local"),
                conf
            )
            client = created
            return created
        }
    }

    fun refreshStsToken() {
        OssConfig.reqInit()
    }

    /** Stores [bytes] under [objectKey]; returns the object's new data version. */
    fun putBytes(objectKey: String, bytes: ByteArray, contentType: String): Long {
        val request = Request.Builder()
            .url(OssConfig.objectUrl(objectKey))
            .put(bytes.toRequestBody(contentType.toMediaTypeOrNull()))
            .build()
        RxHttpPlugins.getOkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("PUT $objectKey: ${response.code}")
            return response.header("X-Data-Version")?.toLongOrNull() ?: 0L
        }
    }

    /** Uploads [json] as the object [objectKey]. */
    @Suppress("UNUSED_PARAMETER")
    fun putJson(objectKey: String, json: String, bucket: String, metadata: ObjectMetadata?): Long =
        putBytes(objectKey, json.toByteArray(Charsets.UTF_8), "application/json")

    /** Uploads the file at [filePath] as the object [objectName]. */
    @Suppress("UNUSED_PARAMETER")
    fun syncObject(objectName: String, filePath: String, bucket: String): Long {
        val file = File(filePath)
        return putBytes(objectName, file.readBytes(), "application/octet-stream")
    }
}
