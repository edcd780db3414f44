/*
 * Lists and deletes photo objects in the default OSS bucket using the client from
 * OssConfig.requestGuard. listPhotos gets every object under a prefix from listAllObjects, signs
 * two resized URLs per object and returns the items newest first. Both public operations share one
 * retry rule: with isRetry true, any failure is logged, the STS token is refreshed and the call
 * runs once more with isRetry false, which rethrows. Each network request runs inside a
 * SyviTixTracer trace that records success or failure.
 */
package remotephoto.ui

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest
import com.alibaba.sdk.android.oss.model.ListObjectsRequest
import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.drabelia.mkbase.oss.OssConfig
import syvitix.trace.SyviTixTracer

fun listPhotos(folderPrefix: String, isRetry: Boolean): List<RemotePhotoItem> {
    val guard = OssConfig.requestGuard
    return try {
        val client = guard.getOssClient()
        val bucket = OssConfig.defaultBucket
        val summaries = listAllObjects(client, bucket, folderPrefix)
        val photos = summaries.map { obj ->
            val thumbUrl = client.presignConstrainedObjectURL(
                GeneratePresignedUrlRequest(bucket, obj.key).apply {
                    // Both URLs for an object are signed separately, and each is valid for 7200
                    // seconds (2 * 60 * 60).
                    expiration = 2 * 60 * 60L // 2 小时
                    // The OSS image-processing parameter makes the server return a resized copy,
                    // so the thumbnail needs no client-side scaling.
                    process = "image/resize,w_720"
                }
            )
            val originalUrl = client.presignConstrainedObjectURL(
                GeneratePresignedUrlRequest(bucket, obj.key).apply {
                    expiration = 2 * 60 * 60L // 2 小时
                    process = "image/resize,l_2048"
                }
            )
            RemotePhotoItem(
                key = obj.key,
                thumbnailUrl = thumbUrl,
                originalUrl = originalUrl,
                lastModified = obj.lastModified?.time ?: 0L
            )
        }
        photos.sortedByDescending { it.lastModified }
    } catch (t: Throwable) {
        if (isRetry) {
            SyviTixTracer.logRefreshCredentials("RemotePhoto", t)
            guard.refreshStsToken()
            // The recursive call passes false, so a second failure goes to the else branch and is
            // thrown, never looping.
            listPhotos(folderPrefix, isRetry = false)
        } else {
            throw t
        }
    }
}

fun delete(key: String, isRetry: Boolean) {
    val guard = OssConfig.requestGuard
    try {
        val trace = SyviTixTracer.beginTrace(
            feature = "RemotePhoto",
            operation = "DELETE",
            method = "DELETE",
            url = SyviTixTracer.objectUrl(key, null)
        )
        val result = try {
            guard.getOssClient().deleteObject(DeleteObjectRequest(OssConfig.defaultBucket, key)).also { response ->
                SyviTixTracer.logSuccess(trace, "status=${response.statusCode}")
            }
        } catch (t: Throwable) {
            // Failures are logged to this request's trace first, then rethrown so the outer catch
            // can decide on the retry.
            SyviTixTracer.logFailure(trace, t)
            throw t
        }
        // Only 200 and 204 count as success, and any other status throws into the retry path.
        if (result.statusCode == 200 || result.statusCode == 204) return
        throw IllegalStateException("Delete failed: ${result.statusCode}")
    } catch (t: Throwable) {
        if (isRetry) {
            SyviTixTracer.logRefreshCredentials("RemotePhoto", t)
            guard.refreshStsToken()
            delete(key, isRetry = false)
        } else {
            throw t
        }
    }
}

fun listAllObjects(
    client: OSSClient,
    bucket: String,
    prefix: String
): ArrayList<OSSObjectSummary> {
    val result = ArrayList<OSSObjectSummary>()
    var marker: String? = null
    do {
        val request = ListObjectsRequest(bucket).apply {
            this.prefix = prefix
            this.marker = marker
            // Each page holds up to 1000 keys, so 2500 objects take three requests: 1000, 1000 and
            // 500.
            this.maxKeys = 1000
        }
        val trace = SyviTixTracer.beginTrace(
            feature = "RemotePhoto",
            operation = "LIST",
            method = "GET",
            url = SyviTixTracer.listUrl(prefix, marker)
        )
        val response = try {
            client.listObjects(request).also { response ->
                val fileCount = response.objectSummaries.count { !it.key.endsWith('/') }
                SyviTixTracer.logSuccess(trace, "objects=$fileCount")
            }
        } catch (t: Throwable) {
            SyviTixTracer.logFailure(trace, t)
            throw t
        }
        // Skip folder placeholder entries
        val filtered = response.objectSummaries.filter { !it.key.endsWith('/') }
        result.addAll(filtered)
        marker = response.nextMarker
    } while (response.isTruncated && !marker.isNullOrEmpty())
    return result
}
