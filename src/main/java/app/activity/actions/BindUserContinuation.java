/*
 * Keeps the locals and the step reached while TemporaryAccessManager.notifyTempAccess is
 * suspended. invokeSuspend stores the resume value and re-enters that method with this object as
 * its continuation.
 */
package app.activity.actions;

import com.briteto.parent.login.model.BindUserModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindUserContinuation extends ContinuationImpl {
    public BindUserModel user;
    public String phone;
    public String code;
    public String token;
    public long deadline;
    public int step;
    public Object result;
    public int flags;

    public final TemporaryAccessManager owner;

    public BindUserContinuation(TemporaryAccessManager owner,
            ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resume, so notifyTempAccess can pick up this
        // object instead of starting afresh.
        flags |= Integer.MIN_VALUE;

        return TemporaryAccessManager.notifyTempAccess(owner, null, 0L, this);
    }
}
