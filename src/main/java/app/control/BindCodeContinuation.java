/*
 * Carries the timestamp, OSS data, bind user and code of
 * UserDataManager.checkDeviceStateDataUpdate across suspensions and re-enters that method when
 * resumed.
 */
package app.control;

import com.briteto.parent.login.model.BindUserModel;
import com.briteto.parent.login.model.OssDataModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindCodeContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final UserDataManager service;
    public long timestamp;
    public OssDataModel ossData;
    public BindUserModel bindUser;
    public String code;

    public BindCodeContinuation(final UserDataManager service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Both leading arguments are null, so the result and the saved fields are the only data
        // this call hands back.
        return this.service.checkDeviceStateDataUpdate(null, null, this);
    }
}
