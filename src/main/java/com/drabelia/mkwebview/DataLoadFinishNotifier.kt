package com.drabelia.mkwebview

import com.weikaiyun.fragmentation.SupportActivity

// _mActivity 是 protected 成员，需由 Fragment 内部传入
suspend fun MKWebViewFragment.notifyDataLoadFinish(activity: SupportActivity?) {
    // With a callback set, a null activity throws; with none, the argument is never evaluated.
    webFragmentCallBack?.onDataLoadFinish(activity!!, "")
}
