/*
 * Appends a whole local file to a remote object over plain HTTP. appendFile sends a signed HEAD to
 * learn the next append offset, or uses 0 when the object is absent. It then POSTs the file with
 * ?append&position=. signRequest and getAppendAuthorization both build a newline-joined string to
 * sign from the verb, an empty Content-MD5, the content type, the date, the x-oss-security-token
 * line and the resource path. They HMAC-SHA1 that string keyed by OssHelper.accessKeyId and return
 * "OSS <endpoint>:<signature>". Host, token and key values are read from OssHelper at call time.
 */
package com.drabelia.mkbase.oss

import android.util.Log
import android.webkit.MimeTypeMap
import com.alibaba.sdk.android.oss.common.auth.HmacSHA1Signature
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import errors.ExceptionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import rxhttp.toAwaitString
import rxhttp.wrapper.entity.FileRequestBody
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.net.URLConnection
import java.util.Date
import java.util.Locale

object OssDataHelper {

    /**
     * 分片拼接
     */
    suspend fun appendFile(objectKey: String, filePath: String) {

        logInfo("appendFile  objectKey = $objectKey")

        //上传格式
        val date = DateUtil.formatRfc822Date(Date())
        val contentType = MimeTypeMap.getFileExtensionFromUrl(filePath).run {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                lowercase(
                    Locale.getDefault()
                )
            )
        } ?: "*/*"

        logInfo("getContentLength  objectKey = $objectKey")

        // 设置请求头 RFC 822 格式
        val dataValue = DateUtil.formatRfc822Date(Date())
        // The x-oss-next-append-position header of the HEAD reply is the byte offset for this
        // append; if the header is absent, the append starts at 0.
        val position = try {
            val ossSecurityToken = OssHelper.bucketName
            RxHttp.head("https://${OssHelper.defaultBucket}.${OssHelper.securityToken.removePrefix("http://").removePrefix("https://")}/$objectKey")
                .addHeader("Date", dataValue)
                .addHeader("x-oss-security-token", ossSecurityToken)
                .addHeader(
                    "Host",
                    OssHelper.defaultBucket + "." + OssHelper.securityToken.removePrefix("http://")
                        .removePrefix("https://")
                )
                .addHeader(
                    "Authorization",
                    signRequest("HEAD", OssHelper.defaultBucket, objectKey, dataValue)
                )
                .newCall().execute()
                .headers["x-oss-next-append-position"] ?: "0"
        } catch (e: Throwable) {
            // 文件尚不存在时从 0 开始追加
            if (ExceptionUtils.getCode(e) != 404) {
                // Any error that ExceptionUtils.getCode does not report as 404 propagates to the
                // caller.
                throw e
            }
            "0"
        }

        //分片上传
        val appendBuilder =
            RxHttp.postBody("https://${OssHelper.defaultBucket}.${OssHelper.securityToken.removePrefix("http://").removePrefix("https://")}/$objectKey?append&position=${position}")
        // date and contentType must match exactly what getAppendAuthorization signs, so the same
        // variables feed both the headers and the signature.
        appendBuilder.addHeader("Date", date)
        appendBuilder.addHeader("Content-Type", contentType)
        appendBuilder.addHeader(
            "x-oss-security-token",
            OssHelper.bucketName
        )
        appendBuilder.addHeader(
            "Host",
            OssHelper.defaultBucket + "." + OssHelper.securityToken.removePrefix("http://")
                .removePrefix("https://")
        )
        // position is signed as part of the resource, so it has to equal the query value in the
        // URL above.
        val getAppendAuthorization =
            getAppendAuthorization("POST", OssHelper.defaultBucket, objectKey, date, contentType, position)
        appendBuilder.addHeader("Authorization", getAppendAuthorization)

        // 设置文件请求体，传入 MIME 类型
        val file = File(filePath)
        // 获取文件名
        val fileName = file.name
        // With no dot, lastIndexOf returns -1 and the whole file name is used as the extension.
        val fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1)
        val mime: MediaType? = URLConnection.guessContentTypeFromName(fileExtension)?.toMediaTypeOrNull()
        // Offset 0L sends the file from its first byte, so each call appends the entire file.
        val fileRequestBody: FileRequestBody = FileRequestBody(file, 0L, mime)
        appendBuilder.setBody(fileRequestBody)
        // Suspends until the server answers; a failed POST throws to the caller.
        appendBuilder.toAwaitString().await()
    }

    /**
     * 计算追加上传的签名
     */
    fun getAppendAuthorization(
        verb: String,
        bucketName: String,
        objectName: String,
        expires: String,
        contentType: String,
        position: String
    ): String {
        // Lines in order: verb, empty Content-MD5, content type, date, token header, then
        // /bucket/object?append&position=N.
        val stringBuilder = StringBuilder().apply {
            append(verb).append("\n")
            append("") //ContentMD5
                .append("\n")
                .append(contentType)
                .append("\n")
                .append(expires)
                .append("\n")
                .append("x-oss-security-token:")
                .append(OssHelper.bucketName)
                .append("\n")
                .append("/")
                .append(bucketName)
                .append("/")
                .append(objectName)
                .append("?append&position=")
                .append(position)
        }.toString()
        // The token value is replaced with *** before logging.
        logInfo(
            "getAppendAuthorization content =" + stringBuilder.replace(
                "x-oss-security-token:${OssHelper.bucketName}",
                "x-oss-security-token:***"
            )
        )
        //计算签名
        val signature = HmacSHA1Signature().computeSignature(
            OssHelper.accessKeyId, stringBuilder
        ) ?: ""
        // An empty string stands in if computeSignature returns null.
        return "OSS ${OssHelper.endpoint}:${signature}"
    }

    /**
     * 对请求进行签名
     */
    @JvmStatic
    fun signRequest(
        verb: String,
        bucketName: String,
        objectName: String,
        expires: String
    ): String {
        // Same layout as the append signature but with an empty content type and no subresource,
        // as used for the HEAD request.
        val signData = StringBuilder()
            .append(verb)
            .append("\n")
            .append("") // Content-MD5
            .append("\n")
            .append("") // Content-Type
            .append("\n")
            .append(expires)
            .append("\n")
            .append("x-oss-security-token:${OssHelper.bucketName}").append("\n")
            .append("/$bucketName/$objectName").toString()
        val signature = HmacSHA1Signature().computeSignature(
            OssHelper.accessKeyId, signData
        ) ?: ""
        return "OSS ${OssHelper.endpoint}:${signature}"
    }

    // 在后台协程中输出日志
    private fun logInfo(msg: String) {
        // Each message goes out on its own IO coroutine, so the caller never waits and log order
        // is not guaranteed.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            Log.i("OssDataHelper", msg)
        }
    }

}
