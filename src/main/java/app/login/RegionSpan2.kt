/*
 * Acts as a clickable span that, outside the CN flavour, shows a bottom-sheet list of country
 * names from AppSettingMgr. The current login country is preselected, and the choice goes to
 * CountrySelectListener.
 */
package app.login

import android.text.style.ClickableSpan
import android.view.View
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.yiqicheng.parental.R
import g8.ResourceUtils
import app.ui.common.ListDialogs

/**
 * Lets the user pick the login region; the current login country is preselected.
 */
class RegionSpan2(private val fragment: MainLoginFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        // In the CN flavour the click does nothing.
        if (AppSettingMgr.getInstance().isCNFLavor()) {
            return
        }
        val regionList = ArrayList<String>()
        for (dataModel in AppSettingMgr.getInstance().countryList) {
            // Labels are added in countryList order, so a selected index refers to the same entry
            // in countryList.
            regionList.add(ResourceUtils.getString(fragment, dataModel.countryName))
        }
        ListDialogs.showBottomSheetList(MainLoginFragment.getHostActivity(fragment),
            ResourceUtils.getString(fragment, R.string.login_please_select_region),
            AppSettingMgr.getInstance().countryList.indexOfFirst {
                it.countryCode == AppSettingMgr.getInstance().userAppConfigModel?.loginCountryCode
            },
            regionList,
            CountrySelectListener(fragment, 1))
    }

}
