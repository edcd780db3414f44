/*
 * Suspended state of LoginMgr.refreshBindDevices, with counters, an iterator, the activity,
 * account and current, old and pending bind entries; invokeSuspend records the resumed value and
 * calls the method again with this object.
 */
package app.control;

import android.app.Activity;

import com.briteto.parent.login.model.BindInfoModel;
import com.briteto.parent.login.model.BindUserModel;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindFlowContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final LoginMgr service;
    public int index;
    public BindInfoModel bindInfo;
    public int count;
    public Activity activity;
    public String account;
    public BindUserModel bindUser;
    public BindUserModel oldBindUser;
    public Iterator iterator;
    public BindInfoModel pendingBindInfo;

    public BindFlowContinuation(final LoginMgr service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit is set, so state 1 becomes 0x80000001 with the low bits unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.service.refreshBindDevices(null, this);
    }
}
