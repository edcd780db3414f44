/*
 * Resumption object for UserDataManager.checkStrategiesDataUpdate, whose fields carry its
 * iterator, key, lists, OSS data, timestamp and bind user between suspensions; each resume stores
 * the incoming value in result and re-enters that method with this object.
 */
package app.control;

import com.briteto.parent.login.model.BindUserModel;
import com.briteto.parent.login.model.OssDataModel;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BatchUploadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final UserDataManager service;
    public Iterator iterator;
    public String key;
    public List pending;
    public OssDataModel ossData;
    public long timestamp;
    public BindUserModel bindUser;
    public List list;

    public BatchUploadContinuation(final UserDataManager service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit changes, so state 3 turns into 0x80000003 and the low bits keep their
        // value.
        this.state |= Integer.MIN_VALUE;
        return this.service.checkStrategiesDataUpdate(null, null, this);
    }
}
