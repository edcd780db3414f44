/*
 * Holds AccessKeyId, SecurityToken, Region, Endpoint, Bucket, domain and Expiration strings, each
 * empty until assigned.
 */
package com.drabelia.mkbase.oss

import androidx.annotation.Keep

@Keep
class OssStsModel(
    private val config: OssHelper
) {
    var AccessKeyId = ""
    var AccessKeySecret = ""
    var SecurityToken = ""
    var Region = ""
    var Endpoint = ""
    var Bucket = ""
    var BucketFiles = ""
    var ExtranetDomain = ""
    var ExtranetDomainFiles = ""
    var Expiration = ""

}
