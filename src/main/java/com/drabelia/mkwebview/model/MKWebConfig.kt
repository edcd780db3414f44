/*
 * Holds the options for opening a web page: orientation, new task, title and navigation display,
 * toolbar buttons, protocol filtering, parameter replacement, downloads and long press. Two
 * helpers test values against comma-separated lists held in string fields.
 */
package com.drabelia.mkwebview.model

import androidx.annotation.Keep

@Keep
class MKWebConfig {

    /**
     * 支持屏幕旋转
     */
    var supportRotation: Boolean = false

    /**
     * 竖屏 如果与横屏同时设置则根据手机旋转方向，自适应横竖屏
     */
    var portrait: Boolean = false

    /**
     * 横屏 如果与竖屏同时设置则根据手机旋转方向，自适应横竖屏
     */
    var landscape: Boolean = false

    /**
     * 新开一个任务栈(进程)用于拉起h5页面
     */
    var useNewTask: Boolean = false

    /**
     * 接受web传过来的titile，替换此title
     */
    var showWebTitle: Boolean = true

    /**
     * 显示导航栏
     */
    var showNav: Boolean = true

    /**
     * 标题
     */
    var title: String = ""

    /**
     * 跳转的webUrl
     */
    var url: String = ""

    /**
     * 是否开启腾讯的X5内核
     */
    var isOpenTencentX5: Boolean = false

    /**
     * 退出阻拦
     */
    var finishAlter: Boolean = false

    /**
     * 显示webView上方工具栏
     */
    var showWebViewTool: Boolean = false

    /**
     * 产品id
     */
    var productId: String = "parent"

    /**
     * 隐藏顶部窗口栏
     */
    var hiddenWindowsBar = false

    /**
     * 返回时总是关闭页面
     */
    var backAlwaysClose = false

    /**
     * 显示指定的按钮 ids  以逗号分开
     */
    var showWebViewToolIds: String = ""

    /**
     * 隐藏上方标题title文案
     */
    var hiddenWebViewToolTitle = false


    /**
     * 禁用外拉协议
     */
    var forbiddenExtraProtocol = "bdashighdown://"


    /**
     * 可替换用户参数
     */
    var replaceUserParameter = true

    /**
     * 支持文件下载
     */
    var supportDownload = true

    /**
     * 支持网页长按监听
     */
    var supportLongClick = true

    /**
     * 可以使用id判断
     */
    fun containsIds(id: Int): Boolean {
        // An empty showWebViewToolIds allows every id; otherwise both list and id are wrapped in
        // commas so only whole entries match, e.g. list "1,12" with id 2 checks ",1,12," for ",2,"
        // and returns false.
        return showWebViewToolIds.let {
            if (it.isEmpty()) {
                true
            } else {
                (",$it,").contains(",$id,")
            }
        }
    }

    /**
     * Same comma wrapping as containsIds, so forbiddenExtraProtocol can hold several protocols
     * separated by commas and only an exact entry matches; unlike containsIds there is no
     * allow-all case.
     */
    fun isForbiddenProtocol(protocol: String): Boolean {
        return (",$forbiddenExtraProtocol,").contains(",$protocol,")
    }

}
