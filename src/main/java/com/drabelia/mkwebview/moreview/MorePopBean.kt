/*
 * Mutable menu entry: the index reported on click, its label and mipmap icon name.
 */
package com.drabelia.mkwebview.moreview

class MorePopBean(
    var index : Int = 0,
    var title: String = "",
    var icon: String = "mkweb_icon_more"
)
