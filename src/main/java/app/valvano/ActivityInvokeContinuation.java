package app.valvano;

import com.briteto.parent.valvano.view.ValvaNoActivity;

/**
 * Keeps the state of ValvaNoActivity.disableDeviceMatch across a suspension; result takes the value
 * the suspended call resumed with.
 */
public final class ActivityInvokeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int caseIndex;
   public final ValvaNoActivity activity;

   public ActivityInvokeContinuation(ValvaNoActivity valvaNoActivity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.activity = valvaNoActivity;
   }

   @Override
   public final Object invokeSuspend(Object object) {
      this.result = object;
      // Mark the continuation as resumed before re-entering the suspend function.
      this.caseIndex |= Integer.MIN_VALUE;
      return activity.disableDeviceMatch(null, null, null, this);
   }
}
