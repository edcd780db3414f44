/*
 * Observer callback for NoticeDataFragment, with actionId choosing how the untyped value is read.
 * Id 0 takes a list of notification rows and reapplies the current search text through
 * filterNotices; any other id takes a pair of a flag and a message and shows the message in the
 * fragment's empty view.
 */
package app.dashboard

import resources.ResourceUtils
import com.briteto.parent.dashboard.model.NotificationInfoTable
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

class DashboardStateObserver(
    private val fragment: NoticeDataFragment,
    private val actionId: Int
) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (actionId) {
            0 -> {
                val list = t as List<NotificationInfoTable>?
                if (list != null) {
                    fragment.filterNotices(fragment.binding.etSearch.text.toString(), list)
                }
            }

            else -> {
                val pair = t as Pair<Boolean?, String?>?
                if (pair != null) {
                    val second = pair.second
                    // When the flag is set, the empty view gets an action (ActionRunner 0, plus
                    // FAQ tips on ActionRunner 1 in CN, or ActionRunner 2 elsewhere), and the
                    // message is also toasted, but only while the fragment is resumed.
                    if (pair.first as Boolean) {
                        if (AppSettingMgr.getInstance().isCNCountry) {
                            fragment.emptyView.showMessage(
                                message = second,
                                tips = ResourceUtils.getString(R.string.dash_notice_faq_tips),
                                action = ActionRunner(fragment, 0),
                                tipsAction = ActionRunner(fragment, 1)
                            )
                        } else {
                            fragment.emptyView.showMessage(
                                message = second,
                                action = ActionRunner(fragment, 2)
                            )
                        }
                        if (fragment.isResumed()) {
                            ToastUtils.show(second)
                        }
                    } else {
                        fragment.emptyView.showMessage(message = second)
                    }
                }
            }
        }
    }
}
