package app.solrador;

import com.briteto.parent.login.model.BindUserModel;
import com.briteto.parent.login.model.LoginUserModel;
import com.briteto.parent.login.model.UserConfigModel;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the locals of SiteBlockingRules.syncSiteRules (the rules, login user, bound child, user
 * config, strategy path and id, retry count and data version) across suspension points so the
 * call can resume where it stopped.
 */
public final class LoginUserContinuation extends ContinuationImpl {
    public List users;
    public LoginUserModel loginUser;
    public BindUserModel bindUser;
    public UserConfigModel userConfig;
    public String account;
    public String password;
    public int count;
    public long startTime;
    public Object result;
    public int label;
    public final SiteBlockingRules this$0;

    public LoginUserContinuation(SiteBlockingRules repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored before re-entry so loginUser can read it.
        this.result = obj;
        // marks the continuation as resumed
        this.label |= 0x80000000;
        // The null argument is not used on resume; syncSiteRules takes its state from this
        // continuation.
        return this.this$0.syncSiteRules(null, this);
    }
}
