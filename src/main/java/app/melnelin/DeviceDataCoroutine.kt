/*
 * Runs one of two background jobs through withContext on el.t0_2.b and returns its result, with
 * the job chosen by which constructor built the object. Variant 0 passes the MelneLinActivity's
 * manager and a device path to a MultiStepLambda. Variant 1 builds a SaveSiteBlockingJob from
 * SolraDorRulesKt and the appListOnly flag.
 */
package app.melnelin

import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.drabelia.mkbase.base.BaseActivity
import app.solrador.SaveSiteBlockingJob
import app.solrador.SolraDorRulesKt
import kotlinx.coroutines.withContext

/** variant 0：MelneLinActivity 请求设备数据；variant 1：SiteBlockingActivity 的网站拦截任务 */
class DeviceDataCoroutine private constructor(
    val variant: Int,
    val appListOnly: Boolean,
    val activity: BaseActivity,
) : suspend () -> Any? {

    constructor(activity: SiteBlockingActivity, appListOnly: Boolean) : this(1, appListOnly, activity)

    constructor(appListOnly: Boolean, activity: MelneLinActivity) : this(0, appListOnly, activity)

    override suspend fun invoke(): Any? {
        if (variant == 0) {
            // This cast holds because only the MelneLinActivity constructor sets variant 0.
            val childActivity = activity as MelneLinActivity
            return if (appListOnly)
                // appListOnly true selects "/device/appList" and false selects "/device/info"; the
                // other arguments are the same in both branches.
                withContext(el.t0_2.b, MultiStepLambda(childActivity.manager, "/device/appList", null, 7))
            else
                withContext(el.t0_2.b, MultiStepLambda(childActivity.manager, "/device/info", null, 7))
        } else {
            val siteActivity = activity as SiteBlockingActivity
            // In variant 1, appListOnly is passed into SaveSiteBlockingJob rather than choosing a
            // path.
            return withContext(el.t0_2.b) { SaveSiteBlockingJob(SolraDorRulesKt, appListOnly).invoke() }
        }
    }
}
