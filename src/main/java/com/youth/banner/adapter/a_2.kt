package com.youth.banner.adapter

import android.view.View
import android.widget.CompoundButton
import app.bootstrap.AppUrls
import app.control.LoginMgr
import app.screenshot.callback.RtcSettingPopup
import com.briteto.parent.login.model.DeviceListModel
import com.briteto.parent.login.model.DeviceStateModel
import com.briteto.parent.screenshot.model.ScreenShotType
import com.drabelia.mkbase.http.Response
import com.drabelia.mkwebview.MKWebViewActivity
import config.ApiConfig
import config.WebOptions
import home.HomeCallback
import home.HomeFragment
import http.HttpRequests
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import popup.InteractTapPopup
import rxhttp.toAwait

/**
 * Click listeners of the home tab and two popups, chosen by [kind]:
 * 4 the red "offline" text of the selected device (first: its DeviceStateModel, second: the
 * HomeFragment) opens the page that explains a device that is not connected;
 * 5 the unbind action of a device that never finished activation (first: HomeFragment, second: its
 * DeviceListModel) opens the home tab's unbind dialog; 6 (same arguments), the dialog's confirm,
 * removes the binding and reports through HomeCallback 0 (done) or 1 (failed);
 * 7 the confirm button of InteractTapPopup (first: the remark field, second: the popup) closes it;
 * 8 the audio switch of RtcSettingPopup (first: the popup, second: the switch) turns the microphone
 * of the current recording type on (source 0) or off (-1).
 */
class a_2(private val kind: Int, private val first: Any?, private val second: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            4 -> {
                val fragment = second as HomeFragment
                MKWebViewActivity.start(
                    fragment.context,
                    AppUrls.webUrl + "unConnector?language=\${language}&childrenUserId=\${childrenUserId}&token=\${token}&userid=\${userid}",
                    WebOptions.DEFAULT,
                    HomeFragment.OnWebViewCloseListener(12)
                )
            }

            5 -> (first as HomeFragment).setSelectedDevice(second as DeviceListModel)

            6 -> unbindIncomplete(first as HomeFragment, second as DeviceListModel)

            7 -> (second as InteractTapPopup).dismiss()

            8 -> {
                val popup = first as RtcSettingPopup
                val source = if ((second as CompoundButton).isChecked) 0 else -1
                val model = popup.mScreenShotModel
                when (model.type) {
                    ScreenShotType.ScreenRecord -> model.recordAudioSource = source
                    ScreenShotType.CameraRecord -> model.cameraAudioSource = source
                    ScreenShotType.AudioRecord -> model.audioAudioSource = source
                    else -> {}
                }
            }
        }
    }

    private fun unbindIncomplete(fragment: HomeFragment, device: DeviceListModel) {
        val login = LoginMgr.instance.loginUserModel
        MainScope().launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    HttpRequests.postForm(ApiConfig.baseUrl() + "/api/guards/unbind-relationship")
                        .addHeader("Accept-Language", ApiConfig.language())
                        .addHeader("token", login?.token ?: "")
                        .add("Token", login?.token ?: "")
                        .add("DeviceUserId", device.deviceUserId)
                        .add("GuardUserId", login?.userId ?: "")
                        .add("DeviceId", device.deviceId)
                        .toAwait<Response<Any>>()
                        .await()
                }
                if (response.code == 200) {
                    HomeCallback(fragment, 0).invoke(null)
                } else {
                    HomeCallback(fragment, 1).invoke(IllegalStateException(response.message))
                }
            } catch (t: Throwable) {
                HomeCallback(fragment, 1).invoke(t)
            }
        }
    }
}
