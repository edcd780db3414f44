/*
 * Handles a pick from a selection list on the login screen, with value choosing the meaning of the
 * index: with 0 the index goes to MainLoginFragment.changeLanguage, and with any other value it
 * selects an entry in AppSettingMgr's countryList whose code becomes the saved login country.
 * After that save, a country other than CN shows a switch toast and sets ipCountryLiveData to
 * true.
 */
package app.login

import callbacks.ListCallback
import resources.ResourceUtils
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.Country
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

class CountrySelectListener(private val the: MainLoginFragment, val value: Int) :
    ListCallback {
    override fun onSelect(selectedIndex: Int, selected: String?) {
        when (value) {
            0 -> {
                val mainLoginFragment = the
                MainLoginFragment.changeLanguage(mainLoginFragment,selectedIndex)
            }
            else -> {
                val mainLoginFragment = the
                val tmpConfig = AppSettingMgr.getInstance().userAppConfigModel
                // The index is used directly as a position in countryList. If the user config is
                // null, the assignment is skipped but the update call below still runs.
                tmpConfig?.loginCountryCode = AppSettingMgr.getInstance().countryList[selectedIndex].countryCode
                AppSettingMgr.getInstance().updateUserAppConfigModel(null)
                val tmpCurConfig = AppSettingMgr.getInstance().userAppConfigModel
                // The config is read again after updateUserAppConfigModel(null), so this check
                // sees whatever that call leaves in place.
                if (tmpCurConfig?.loginCountryCode != Country.CN.countryCode) {
                    ToastUtils.show(ResourceUtils.getString(mainLoginFragment, R.string.login_success_switch_tip))
                    AppSettingMgr.getInstance().ipCountryLiveData.value = true
                }
            }
        }
    }
}
