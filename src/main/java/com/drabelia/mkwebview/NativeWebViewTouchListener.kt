/*
 * Decides during each touch gesture whether the WebView's parent containers may steal the events.
 * On down it blocks interception. Moves that are mostly horizontal let parents intercept, while
 * vertical ones keep the gesture in the WebView. Up or cancel releases the block again. It always
 * returns false, so the WebView still handles every event itself.
 */
package com.drabelia.mkwebview

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

// 事件过滤
class NativeWebViewTouchListener : View.OnTouchListener {
    private var startX = 0f
    private var startY = 0f
    private var isTouching = false
    private var isVerticalScroll = false

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            // 记录滑动初始位置
            startX = event.x
            startY = event.y
            isVerticalScroll = false
            isTouching = true
            // ACTION_DOWN 时，所有父容器都不拦截触摸事件，由Webview自己处理触摸事件
            view?.parent?.requestDisallowInterceptTouchEvent(true)

        } else if (action == MotionEvent.ACTION_MOVE) {
            // Re-evaluated on each move until the gesture turns vertical. For example, dx=30 and
            // dy=10 releases the parent, while a later dx=30 and dy=40 locks the gesture as
            // vertical for the rest of it.
            if (!isVerticalScroll && isTouching) {
                val offsetX = abs(event.x - startX)
                val offsetY = abs(event.y - startY)
                if (offsetY > offsetX) {
                    // 垂直滚动
                    isVerticalScroll = true
                } else {
                    // 非垂直滚动
                    isVerticalScroll = false
                    // 允许父容器拦截触摸事件
                    view?.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            if (isVerticalScroll) {
                // 父容器不拦截触摸事件，由Webview处理
                view?.parent?.requestDisallowInterceptTouchEvent(true)
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isVerticalScroll = false
            isTouching = false
            // 允许所有父容器拦截触摸事件
            view?.parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event unconsumed, so the WebView's own scrolling still runs.
        return false
    }
}
