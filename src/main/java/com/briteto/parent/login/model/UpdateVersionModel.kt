package com.briteto.parent.login.model

/**
 * Plain holder with no Room annotations, so it is not stored as a table.
 */
class UpdateVersionModel {

    var Code = 0L

    var PackageName = ""

    var DownloadUrl = ""

    var CodeName = ""

    var Content=""

    var Icon = ""
}
