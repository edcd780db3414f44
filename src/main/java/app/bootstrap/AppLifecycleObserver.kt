/*
 * Reacts to the observed lifecycle's stop and start events by logging the transition on an IO
 * coroutine and calling SecuritySettingManager's appStop or appStart. On start it also records an
 * app-open event once the agreement has been accepted. It then checks the top activity from
 * HttpClient. A RefreshCoroutine runs only when that activity is an AppCompatActivity other than
 * HomeActivity. The hub connection and the location refresh run for any AppCompatActivity.
 */
package app.bootstrap

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.control.RefreshCoroutine
import app.location.LocationMgr
import app.log.LogManager
import net.HttpClient
import app.tasks.trackEvent
import com.briteto.parent.MainActivity
import com.briteto.parent.command.mainhub.MainHubConnManager
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.me.viewmodel.SecuritySettingManager
import com.briteto.parent.permission.AgreementSummaryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AppLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        MainScope().launch(Dispatchers.IO) {
            LogManager.instance.log(
                level = "INFO",
                tag = "AppApplication",
                msg = "应用切换到后台 onEnterBackground"
            )
        }

        SecuritySettingManager.instance.appStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        MainScope().launch(Dispatchers.IO) {
            LogManager.instance.log(
                level = "INFO",
                tag = "AppApplication",
                msg = "应用切换到前台 onEnterForeground"
            )
        }

        // The app-open event is skipped while isAgreed() returns false.
        if (AgreementSummaryActivity.isAgreed()) {
            trackEvent(DeviceUseType.AppOpen, "af_app_opened", MainActivity.collect())
        }

        SecuritySettingManager.instance.appStart()

        val activity: Activity? = HttpClient.topActivity()
        // A null top activity, or one that is not an AppCompatActivity, becomes null here and
        // skips both branches below.
        val currentActivity = activity as? AppCompatActivity
        // HomeActivity is left out of the refresh only; it still reaches the hub connection below.
        if (currentActivity != null && currentActivity !is HomeActivity) {
            MainScope().launch(Dispatchers.IO) {
                RefreshCoroutine().invoke()
            }
        }
        if (currentActivity != null) {
            MainHubConnManager.connect()
            LocationMgr.instance.refreshIosLocation()
        }
    }
}
