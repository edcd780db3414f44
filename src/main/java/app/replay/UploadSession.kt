package app.replay

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.coroutines.Continuation

/** One upload of several files to the object store: the bucket they go to. */
class UploadSession(val bucket: String)

/** A local file to upload under [name]; [uploaded] once it is in the store. */
data class UploadFile(val localPath: String, val name: String, val uploaded: Boolean = false)

/** Uploads [item] to [path] + its name once [semaphore] lets it; gives the file marked uploaded. */
class UploadFileTask(
    private val semaphore: Semaphore,
    private val session: UploadSession,
    private val client: OSSClient,
    private val path: String,
    private val item: UploadFile,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> UploadFile {
    override suspend fun invoke(scope: CoroutineScope): UploadFile = semaphore.withPermit {
        client.putObject(PutObjectRequest(session.bucket, path + item.name, item.localPath))
        item.copy(uploaded = true)
    }
}
