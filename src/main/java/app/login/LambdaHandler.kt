package app.login

import android.hardware.usb.UsbConfiguration
import androidx.lifecycle.Observer
import com.briteto.parent.login.LoginActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr

/**
 * Small callbacks on [target], by [kind]:
 * 0 (LoginActivity observing the IP country): once the country is known, the page is rebuilt when
 *   it now belongs to the other region, so the CN or overseas login shows;
 * 7 (UsbConfiguration): describes interface number n as "id:class/subclass".
 */
class LambdaHandler(private val target: Any, private val kind: Int) : Observer<Any?>, (Int) -> CharSequence {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as LoginActivity
                if (value == true && activity.isCnCountry != AppSettingMgr.getInstance().isCNCountry) {
                    activity.recreate()
                }
            }
        }
    }

    override fun invoke(index: Int): CharSequence = when (kind) {
        7 -> {
            val iface = (target as UsbConfiguration).getInterface(index)
            "${iface.id}:${iface.interfaceClass}/${iface.interfaceSubclass}"
        }
        else -> index.toString()
    }
}
