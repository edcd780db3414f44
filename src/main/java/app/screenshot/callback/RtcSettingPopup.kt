/*
 * Settings sheet for a recording session. initView reads mScreenShotModel to check and show or
 * hide the audio-source and camera switches, then hands each control to ScreenActionListener or
 * a_2. Both lateinit fields must be assigned before the view is initialised. initView reads the
 * model directly, and the listeners read mCallback when clicked.
 */
package app.screenshot.callback

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.popup.BasePopup
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.screenshot.model.ScreenShotModel
import com.briteto.parent.screenshot.model.ScreenShotType
import com.yiqicheng.parental.R
import com.youth.banner.adapter.a_2

class RtcSettingPopup(context: Context) : BasePopup(context) {
    lateinit var mScreenShotModel: ScreenShotModel
    lateinit var mCallback: ActivityCallback

    override fun getImplLayoutId(): Int {
        return R.layout.popup_rtc_setting
    }

    override fun initView() {
        val swAudioSource: SwitchCompat = findViewById(R.id.swAudioSource)
        val swCameraSelect: SwitchCompat = findViewById(R.id.swCameraSelect)
        val btnRefresh: TextView = findViewById(R.id.btnRefresh)
        val btnBuy: TextView = findViewById(R.id.btnBuy)
        val lineBuy: View = findViewById(R.id.lineBuy)
        val btnRemark: TextView = findViewById(R.id.btnRemark)
        // The buy button and its divider appear only when isCNFLavor() returns true.
        btnBuy.setVisibility(if (AppSettingMgr.getInstance().isCNFLavor()) View.VISIBLE else View.GONE)
        lineBuy.setVisibility(if (AppSettingMgr.getInstance().isCNFLavor()) View.VISIBLE else View.GONE)
        // An audio source of -1 shows as unchecked and any other value as checked. Types outside
        // these three cases keep the layout's default switch states.
        when (mScreenShotModel.type) {
            ScreenShotType.ScreenRecord -> {
                swAudioSource.isChecked = mScreenShotModel.recordAudioSource != -1
            }
            ScreenShotType.CameraRecord -> {
                swAudioSource.isChecked = mScreenShotModel.cameraAudioSource != -1
                // Checked means cameraId 0. ScreenActionListener with action 0 toggles cameraId
                // between 0 and 1.
                swCameraSelect.isChecked = mScreenShotModel.cameraId == 0
            }
            ScreenShotType.AudioRecord -> {
                swAudioSource.isChecked = mScreenShotModel.audioAudioSource != -1
            }
            else -> {
            }
        }
        // The audio switch is hidden only for AudioRecord, and the camera switch is shown only for
        // CameraRecord.
        swAudioSource.visibility = if (mScreenShotModel.type == ScreenShotType.AudioRecord) View.GONE else View.VISIBLE
        swCameraSelect.visibility = if (mScreenShotModel.type == ScreenShotType.CameraRecord) View.VISIBLE else View.GONE
        // Each divider follows the visibility its switch was just given, so these lines must run
        // after the two above.
        findViewById<View>(R.id.lineAudioSource).visibility = if (swAudioSource.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        findViewById<View>(R.id.lineCameraSelect).visibility = if (swCameraSelect.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        swAudioSource.setOnClickListener(a_2(8,this,swAudioSource))
        swCameraSelect.setOnClickListener(ScreenActionListener(this, 0))
        btnRefresh.setOnClickListener(ScreenActionListener(this, 1))
        btnBuy.setOnClickListener(ScreenActionListener(this, 2))
        // Action 3 falls into ScreenActionListener's else branch, which opens the remote settings
        // page.
        btnRemark.setOnClickListener(ScreenActionListener(this, 3))
    }
}
