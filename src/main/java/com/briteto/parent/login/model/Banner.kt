package com.briteto.parent.login.model

/**
 * Code is not a constructor parameter and starts out empty.
 */
class Banner(Name: String, Icon: String, Url: String, IsShow: Boolean) {

    var Code = ""
    var Name = Name//	标题	string
    var Icon = Icon//	图标URL	string
    var Url = Url//	跳转URL	string
    var IsShow = IsShow//是否要展示	boolean
}
