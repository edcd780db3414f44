/*
 * Saves the bind user, user config and code of UserDataManager.handleState between suspensions and
 * re-enters that method when resumed.
 */
package app.control;

import com.briteto.parent.login.model.BindUserModel;
import com.briteto.parent.login.model.UserConfigModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserConfigContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final UserDataManager service;
    public BindUserModel bindUser;
    public UserConfigModel userConfig;
    public String code;

    /**
     * Unlike its siblings, this constructor takes any Continuation rather than a ContinuationImpl.
     */
    public UserConfigContinuation(final UserDataManager service, final Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.service.handleState(null, null, this);
    }
}
