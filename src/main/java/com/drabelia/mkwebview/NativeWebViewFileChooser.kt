/*
 * Handles file-picker requests from the web view by first asking for camera permission through the
 * fragment. If permission is granted, the fragment's file chooser opens; if it is refused, an
 * empty result is delivered.
 */
package com.drabelia.mkwebview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView

import utils.ResourceUtils

/**
 * 选择照片、文件
 */
class NativeWebViewFileChooser(private val fragment: MKWebViewFragment) :
    MKWebViewFragment.OnWebViewListener {

    /**
     * 加载进度
     */
    override fun onProgress(view: WebView?, newProgress: Int) {
        super.onProgress(view, newProgress)
    }

    override fun onFileChoose(
        acceptType: Array<String>, filePathCallback: ValueCallback<Array<Uri>>
    ): Boolean {
        // With no context attached, no permission dialog can be shown, so it returns before
        // requesting anything.
        if (fragment.context == null) {
            return true
        }
        val permissionList = listOf(android.Manifest.permission.CAMERA)
        // The denial branch sends an empty array, so the page's pending file request is completed
        // with no files.
        fragment.requestRuntimePermissions(permissionList,
            ResourceUtils.getString(fragment, R.string.mkwebview_permission_camera_unsupported),
            ResourceUtils.getString(fragment, R.string.mkwebview_permission_camera_file_denied),
            ResourceUtils.getString(fragment, R.string.mkwebview_permission_camera_tip_title),
            ResourceUtils.getString(fragment, R.string.mkwebview_permission_camera_file_tip_content),
            { fragment.openFileChooser(acceptType, filePathCallback) },
            { filePathCallback.onReceiveValue(emptyArray()) })
        return true
    }
}
