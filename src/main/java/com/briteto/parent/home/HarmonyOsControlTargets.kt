package com.briteto.parent.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.bootstrap.AppUrls
import com.briteto.parent.me.HealthDevicePasswordActivity
import com.drabelia.mkwebview.MKWebViewActivity
import config.WebOptions

// The screens the HarmonyOS control intro opens. Each is a screen the app already has: the child's
// health-device password screen, or a page of the app's web screen (MKWebViewActivity, whose ${...}
// markers are filled with the user, token and selected child).

/** HarmonyOS control is protected by the child's health-device password; its screen is HealthDevicePasswordActivity. */
object HarmonyOsControlPwdActivity {
    @JvmStatic
    fun gotoPwd(activity: Activity) {
        activity.startActivity(Intent(activity, HealthDevicePasswordActivity::class.java))
    }
}

/** Choosing the apps HarmonyOS control applies to: the web "chooseApps" page for the selected child. */
object HarmonyOsControlSelectAppActivity {
    @JvmStatic
    fun gotoSelect(activity: Activity) {
        MKWebViewActivity.start(
            activity,
            AppUrls.webUrl + "chooseApps?language=\${language}&token=\${token}&userid=\${userid}",
            WebOptions.DEFAULT
        )
    }
}

/** A help article: the web screen at [url], titled [title]; [subTitle] names the article when the title is blank. */
object StudentWebDetailActivity {
    @JvmStatic
    fun gotoDetailWebViewActivity(context: Context, url: String, subTitle: String, title: String) {
        MKWebViewActivity.start(context, url, WebOptions.DEFAULT) {
            this.title = title.ifBlank { subTitle }
        }
    }
}

/** The unbind (dismiss) assistant: the web "unConnector" guide for the selected child. */
object DismissActivity {
    @JvmStatic
    fun gotoDisAssistantSettings(activity: Activity) {
        MKWebViewActivity.start(
            activity,
            AppUrls.webUrl + "unConnector?language=\${language}&childrenUserId=\${childrenUserId}&token=\${token}&userid=\${userid}",
            WebOptions.DEFAULT
        )
    }
}
