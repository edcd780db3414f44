package app.valvano;

import com.briteto.parent.valvano.view.ValvaNoActivity;

/**
 * Keeps text across suspensions of ValvaNoActivity.checkOwnership; result takes the value the
 * suspended call resumed with.
 */
public final class ActivityLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public String text;
   public Object result;
   public int caseIndex;
   public final ValvaNoActivity activity;

   public ActivityLoadContinuation(ValvaNoActivity valvaNoActivity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.activity = valvaNoActivity;
   }

   @Override
   public final Object invokeSuspend(Object object) {
      this.result = object;
      // Mark the continuation as resumed before re-entering the suspend function.
      this.caseIndex |= Integer.MIN_VALUE;
      return activity.checkOwnership(null, null, null, null, this);
   }
}
