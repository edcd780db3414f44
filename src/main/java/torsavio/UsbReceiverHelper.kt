/*
 * Chooses which allowed package the USB receiver should serve, then enables the UsbReceiver
 * component. The choice and two fixed component class names are kept in UsbReceiver's static
 * fields, and usbReceiverPackage reads the choice back from lastAction. enableUsbReceiver ends
 * with the component enabled whether or not any allowed package is installed.
 */
package torsavio

import android.content.ComponentName
import android.content.ContextWrapper
import android.content.pm.PackageManager
import app.bootstrap.AppUrls
import com.briteto.parent.androidusb.UsbReceiver
import com.drabelia.mkbase.utils.AppUtils
import logging.loge

/**
 * USB接收器帮助类
 *
 * 负责处理USB连接相关的操作
 */
abstract class UsbReceiverHelper {
    companion object {

        /**
         * 启用USB接收器
         *
         * 设置默认的包名和组件启用状态
         */
        fun enableUsbReceiver(context: ContextWrapper) {
            // Walks AppUrls.allowedPackages in order and takes the first one installed;
            // getApplicationInfo throws NameNotFoundException for a missing package, which is
            // printed and skipped. An empty list makes the fallback's first() throw
            // NoSuchElementException.
            AppUrls.allowedPackages.forEach { packageName ->
                val manager = AppUtils.getApplication().packageManager
                try {
                    val applicationInfo = manager.getApplicationInfo(packageName, 0)
                    if (applicationInfo != null) {
                        // 选择子包
                        selectChildPackage(packageName)
                        loge(
                            "USBTorsaVioActivity",
                            "enableUsbReceiver",
                            level = "INFO"
                        )
                        // 启用接收器
                        val mComponentName = ComponentName(
                            context,
                            UsbReceiver::class.java
                        )
                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes, and the enabled state persists across restarts.
                        context.packageManager.setComponentEnabledSetting(
                            mComponentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                        // Because forEach is inline, this return leaves enableUsbReceiver itself,
                        // not just the lambda, and so skips the fallback below.
                        return
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }

            // 如果所有默认包都不可用，使用列表中的第一个包
            selectChildPackage(AppUrls.allowedPackages.first())
            // The fallback logs and enables the component exactly as the installed-package branch
            // does, so the outcome does not show which path ran.
            loge(
                "USBTorsaVioActivity",
                "enableUsbReceiver",
                level = "INFO"
            )
            // 启用接收器
            val mComponentName = ComponentName(
                context,
                UsbReceiver::class.java
            )
            context.packageManager.setComponentEnabledSetting(
                mComponentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        /**
         * 获取USB接收器的包名
         */
        val usbReceiverPackage: String
            get() = UsbReceiver.lastAction

        /**
         * 选择子包
         *
         * 设置USB接收器应该处理的包名
         */
        fun selectChildPackage(childAppPackageName: String) {
            // The chosen package is stored in lastAction, which usbReceiverPackage returns; the
            // other two fields get the same fixed class names whichever package is chosen.
            UsbReceiver.lastAction = childAppPackageName
            UsbReceiver.lastPackage = "com.briteto.p4bu.ii.services.NotificationMonitorService"
            UsbReceiver.lastDevice = "com.briteto.p4bu.ii.receivers.AdminReceiver"
            loge(
                "USBTorsaVioActivity",
                "selectChildPackage childAppPackageName = ${UsbReceiver.lastAction}",
                level = "INFO"
            )
        }
    }
}
