package cloud

import app.cloud.OssDataHelper
import event.AppEventSerializer

/** The twelve slots UserConfigDao.createHolder copies its fields into, in field order. */
class SyncBundle(@JvmField val kind: Int) {
    @JvmField var firstSerializer: AppEventSerializer? = null
    @JvmField var secondSerializer: AppEventSerializer? = null
    @JvmField var thirdSerializer: AppEventSerializer? = null
    @JvmField var fourthSerializer: AppEventSerializer? = null
    @JvmField var firstCallback: SyncCallback? = null
    @JvmField var secondCallback: SyncCallback? = null
    @JvmField var thirdCallback: SyncCallback? = null
    @JvmField var fourthCallback: SyncCallback? = null
    @JvmField var firstDataHelper: OssDataHelper? = null
    @JvmField var secondDataHelper: OssDataHelper? = null
    @JvmField var thirdDataHelper: OssDataHelper? = null
    @JvmField var fourthDataHelper: OssDataHelper? = null
}
