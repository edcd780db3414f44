package app.activity.actions;

import com.briteto.parent.login.model.BindUserModel;

import mk.SuspendContinuation;

/**
 * Holds the values notifyTempAccess keeps across suspensions.
 */
public final class BindUserContinuation extends SuspendContinuation {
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
            SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on every resume before this object is passed back into
        // notifyTempAccess.
        flags |= Integer.MIN_VALUE;

        return TemporaryAccessManager.notifyTempAccess(owner, null, 0L, this);
    }
}
