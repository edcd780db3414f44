/*
 * Immutable share payload of a type and value, with a default title.
 */
package com.drabelia.mkwebview.model

class ShareModel (val type : String,val value : String, val title : String = "分享内容")
