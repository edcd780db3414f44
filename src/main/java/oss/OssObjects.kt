package oss

import app.cloud.OssDataHelper

/** Data version of the server-side object [objectKey]; 0 when it does not exist. */
suspend fun getDataVersion(objectKey: String): Long = OssDataHelper.getDataVersion(objectKey)

/** Text body of the server-side object [objectKey]. */
suspend fun getObject(objectKey: String): String = OssDataHelper.getObject(objectKey)
