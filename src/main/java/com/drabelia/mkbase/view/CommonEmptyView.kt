package com.drabelia.mkbase.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.yiqicheng.parental.R

/**
 * The state a list shows in place of its items: a message, an optional tips line that can be
 * tapped, and an optional action button (retry / refresh). Each show call replaces what was shown
 * before; parts passed as null are hidden.
 */
class CommonEmptyView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val messageView = TextView(context)
    private val tipsView = TextView(context)
    private val actionButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val pad = dp(24)
        setPadding(pad, pad, pad, pad)
        messageView.gravity = Gravity.CENTER
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tipsView.gravity = Gravity.CENTER
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tipsView.setPadding(0, dp(8), 0, 0)
        actionButton.setText(R.string.word_retry)
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tipsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(actionButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(16)
        })
        showMessage()
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /** The message shown now (empty when none). */
    val message: CharSequence
        get() = messageView.text

    /**
     * Shows [message]; [tips] under it runs [tipsAction] when tapped; the button is shown when
     * [action] or [onActionClick] is given and runs both.
     */
    fun showMessage(
        message: String? = null,
        tips: String? = null,
        action: (() -> Any?)? = null,
        tipsAction: (() -> Any?)? = null,
        onActionClick: (() -> Any?)? = null,
    ) {
        visibility = View.VISIBLE
        messageView.text = message.orEmpty()
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        tipsView.text = tips.orEmpty()
        tipsView.visibility = if (tips.isNullOrEmpty()) View.GONE else View.VISIBLE
        tipsView.setOnClickListener(tipsAction?.let { run -> OnClickListener { run() } })
        if (tipsAction == null) tipsView.isClickable = false
        if (action == null && onActionClick == null) {
            actionButton.setOnClickListener(null)
            actionButton.visibility = View.GONE
        } else {
            actionButton.setOnClickListener {
                action?.invoke()
                onActionClick?.invoke()
            }
            actionButton.visibility = View.VISIBLE
        }
    }

    /** Shows a load error [msg]; with [actionListener] or [retryBlock] a retry button runs it. */
    fun showError(
        msg: String? = null,
        actionListener: (() -> Any?)? = null,
        retryBlock: (() -> Any?)? = null,
    ) = showMessage(message = msg, action = actionListener, onActionClick = retryBlock)

    /** Shows [msg] alone (no tips, no button), e.g. "no data" for the chosen day. */
    fun setLoadData(msg: String?) = showMessage(message = msg)

    companion object {
        /**
         * [showMessage] with its leading arguments given in order ([flags], the mask of the
         * arguments left at their defaults, is implied by which are null).
         */
        @JvmStatic
        fun g(
            view: CommonEmptyView,
            message: String?,
            tips: String?,
            action: (() -> Any?)?,
            tipsAction: (() -> Any?)?,
            flags: Int,
        ) = view.showMessage(message, tips, action, tipsAction)
    }
}
