/*
 * Keeps the bind user, membership subscription state and user info of
 * UserDataManager.refreshVipExpirationReminder between suspensions and re-enters that method on
 * resume.
 */
package app.control;

import com.briteto.parent.login.model.BindUserModel;
import com.briteto.parent.login.model.UserInfoModel;
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MembershipStateContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final UserDataManager service;
    public BindUserModel bindUser;
    public ProfileMembershipSubscriptionState membership;
    public UserInfoModel userInfo;

    public MembershipStateContinuation(final UserDataManager service, final ContinuationImpl suspendContinuation) {
        super(suspendContinuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit changes, so state 2 becomes 0x80000002 and the low bits survive.
        this.state |= Integer.MIN_VALUE;
        return this.service.refreshVipExpirationReminder(this);
    }
}
