/*
 * Shows a full-screen overlay for binding an e-mail address as soon as it is constructed. The
 * constructor inflates the layout, adds the view straight to the activity's window manager and
 * wires up the buttons. The send-code label and the submit button each get a DialogClickListener
 * reading the same e-mail field, in modes 0 and 1. Submit reaches the stored BindEmailListener
 * back through this dialog. The cancel icon is handed to ClickDispatcher with code 5.
 */
package app.login.bind

import android.content.Context
import android.graphics.PixelFormat
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import app.melnelin.ClickDispatcher
import app.login.BindEmailListener
import com.briteto.parent.common.view.InputView
import com.weikaiyun.fragmentation.SupportActivity
import com.yiqicheng.parental.R

class BindEmailDialog(
    context: SupportActivity,
    onBindEmailListener: BindEmailListener
) : RelativeLayout(context) {

    companion object {
        var instance: BindEmailDialog? = null
    }

    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val viewManager: WindowManager get() = windowManager
    private var layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    var countDownTimer: CountDownTimer? = null
    /**
     * Assigned only inside the init block below. DialogClickListener mode 1 reads it through this
     * dialog when submit is tapped, so it must be set before the buttons are wired.
     */
    lateinit var onBindEmailListener: BindEmailListener

    init {
        // The layout is inflated into this view first, so the child ids looked up below already
        // exist.
        LayoutInflater.from(context).inflate(R.layout.cl_bind_email_dialog, this)
        if (windowManager != null) {
            this.onBindEmailListener = onBindEmailListener
            layoutParams.type = 1003
            layoutParams.format = PixelFormat.TRANSLUCENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.screenOrientation = 1

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT


            // Attaching here puts the overlay on screen during construction. It stays there until
            // it is removed from this same window manager.
            windowManager.addView(this, layoutParams)

            val inEmail = findViewById<InputView>(R.id.inEmail)
            val inEmailCode = findViewById<InputView>(R.id.inEmailCode)
            val tvSendEmailCode = findViewById<TextView>(R.id.tvSendEmailCode)
            val btn_submit = findViewById<Button>(R.id.btn_submit)

            // For mode 0 the second view is the send-code label itself, so the listener can
            // disable it while the request is in flight.
            tvSendEmailCode.setOnClickListener(DialogClickListener(inEmail, tvSendEmailCode, this,0))
            btn_submit.setOnClickListener(DialogClickListener(inEmail, inEmailCode, this,1))

            findViewById<View>(R.id.img_cancel).setOnClickListener(ClickDispatcher(this,5))

        }
    }
}
