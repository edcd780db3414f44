/*
 * Makes text clickable. A tap opens a bottom-sheet list of region names from AppSettingMgr's
 * country list, with the current login country selected, and the choice goes to a
 * LoginResultListener built with index 3.
 */
package app.login

import android.text.style.ClickableSpan
import android.view.View
import app.ui.common.ListDialogs
import com.briteto.parent.login.OverseasLoginFragment
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.weikaiyun.fragmentation.SupportActivity
import com.yiqicheng.parental.R

internal class RegionSpan(private val fragment: OverseasLoginFragment):ClickableSpan(){
    override fun onClick(widget: View) {
        // The names are added in countryList order, so each list position matches the index that
        // indexOfFirst computes below.
        val regions = ArrayList<String>()
        AppSettingMgr.getInstance().countryList.forEach {
            regions.add(fragment.getString(it.countryName))
        }
        ListDialogs.showBottomSheetList(
            fragment.activity as SupportActivity,
            fragment.getString(R.string.login_please_select_region),
            AppSettingMgr.getInstance().countryList.indexOfFirst {
                // If no entry's countryCode equals loginCountryCode, indexOfFirst passes -1 as the
                // selected position.
                it.countryCode==AppSettingMgr.getInstance().userAppConfigModel?.loginCountryCode
            },
            regions, LoginResultListener(fragment,3)
        )
    }
}
