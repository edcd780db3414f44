/*
 * Shows a full-screen overlay for binding a phone number as soon as it is constructed, mirroring
 * the e-mail dialog. The constructor inflates its own layout, adds itself to the activity's window
 * manager and wires the buttons. The send-code label and the submit button share the phone field
 * through DialogClickListener modes 2 and 3. The stored MultiRoleHolder is read back by mode 3 to
 * build the login request. The cancel icon is handed to ClickDispatcher with code 6.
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
import app.data.MultiRoleHolder
import com.briteto.parent.common.view.InputView
import com.weikaiyun.fragmentation.SupportActivity
import com.yiqicheng.parental.R

class BindPhoneDialog(
    context: SupportActivity,
    onBindPhoneEmailListener: MultiRoleHolder
) : RelativeLayout(context) {

    companion object {
        var instance: BindPhoneDialog? = null
    }

    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /** The window manager this dialog is added to (and removed from). */
    val viewManager: WindowManager get() = windowManager
    private var layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    var countDownTimer: CountDownTimer? = null
    /**
     * Read by DialogClickListener when submit is tapped. Its primary is cast to
     * LoginWXinOauthModel and its secondary to MainLoginFragment there, so a holder carrying other
     * types fails at submit time.
     */
    lateinit var onBindPhoneEmailListener: MultiRoleHolder

    init {
        // The layout is inflated before the lookups below so that the ids resolve.
        LayoutInflater.from(context).inflate(R.layout.cl_bind_phone_dialog, this)
        if (windowManager != null) {
            this.onBindPhoneEmailListener = onBindPhoneEmailListener
            layoutParams.type = 1003
            layoutParams.format = PixelFormat.TRANSLUCENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.screenOrientation = 1

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT


            // Adding the view here makes it visible during construction. Removing it later must go
            // through viewManager.
            windowManager.addView(this, layoutParams)

            val inPhone = findViewById<InputView>(R.id.inPhone)
            val inSmsCode = findViewById<InputView>(R.id.inSmsCode)
            val tvSendSmsCode = findViewById<TextView>(R.id.tvSendSmsCode)
            val btn_submit = findViewById<Button>(R.id.btn_submit)

            // For mode 2 the second view is the send-code label, which the listener disables while
            // the request runs.
            tvSendSmsCode.setOnClickListener(DialogClickListener(inPhone, tvSendSmsCode, this,2))
            btn_submit.setOnClickListener(DialogClickListener(inPhone, inSmsCode, this,3))

            findViewById<View>(R.id.img_cancel).setOnClickListener(ClickDispatcher(this,6))

        }
    }
}
