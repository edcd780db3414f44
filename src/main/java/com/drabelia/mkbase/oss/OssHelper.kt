package com.drabelia.mkbase.oss

/**
 * The object-store credentials handed out by the server (STS), as the signing code reads them.
 * The member names follow the callers: [bucketName] carries the security token sent as
 * x-oss-security-token, [securityToken] the store's host address, [endpoint] the access key id
 * put in the "OSS id:signature" header and [accessKeyId] the secret the signature is keyed with.
 */
object OssHelper {

    /** Bucket the objects live in. */
    @JvmStatic
    var defaultBucket: String = OssConfig.defaultBucket

    /** STS security token. */
    @JvmStatic
    var bucketName: String = ""

    /** Host address of the store, with or without scheme. */
    @JvmStatic
    var securityToken: String = ""
        get() = field.ifEmpty { OssConfig.endpoint }

    /** Access key id. */
    @JvmStatic
    var endpoint: String = ""

    /** Access key secret. */
    @JvmStatic
    var accessKeyId: String = ""

    /** Takes over the credentials of a fresh STS answer. */
    @JvmStatic
    fun update(model: OssStsModel) {
        if (model.Bucket.isNotEmpty()) defaultBucket = model.Bucket
        bucketName = model.SecurityToken
        securityToken = model.ExtranetDomain.ifEmpty { model.Endpoint }
        endpoint = model.AccessKeyId
        accessKeyId = model.AccessKeySecret
    }
}
