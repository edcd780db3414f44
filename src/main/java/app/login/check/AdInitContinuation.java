/*
 * Continuation state for request. invokeSuspend saves the resumed value in result, sets the sign
 * bit of label, and calls request again with a null second argument and this object.
 */
package app.login.check;

import app.cloud.OssDataHelper;

public final class AdInitContinuation extends mk.c_2 {
    public final OssDataHelper adService;
    public Object result;
    public int label;

    public AdInitContinuation(OssDataHelper adService, mk.c_2 completion) {
        super(completion);
        this.adService = adService;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return SubscriptionRequestsKt.request(this.adService, null, this);
    }
}
