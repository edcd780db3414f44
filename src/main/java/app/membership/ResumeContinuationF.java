/*
 * Resume hook for AppRequestHelper.fetchLastOrderProductType that stores the resumed result, marks
 * label, and re-enters that static method with itself.
 */
package app.membership;

import app.guard3.AppRequestHelper;

public final class ResumeContinuationF extends mk.c_2 {
    public Object result;
    public int label;
    public final AppRequestHelper owner;

    public ResumeContinuationF(AppRequestHelper appRequestHelper, mk.c_2 suspendContinuation) {
        super(suspendContinuation);
        this.owner = appRequestHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return AppRequestHelper.fetchLastOrderProductType(this.owner, this);
    }
}
