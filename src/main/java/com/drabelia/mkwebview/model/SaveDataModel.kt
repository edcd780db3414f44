package com.drabelia.mkwebview.model

/** Data a web page asks to keep under [key] ("setLocalFile" bridge call). */
class SaveDataModel {
    var key: String = ""
    var value: String? = null
}
