package app.valvano;

import com.briteto.parent.valvano.model.ValvaNoBindCodeInfo;
import com.briteto.parent.valvano.view.ValvaNoActivity;

/**
 * Keeps bindCodeInfo, name and code across suspensions of ValvaNoActivity.checkDeviceBindState;
 * result takes the value the suspended call resumed with.
 */
public final class ActivityBindContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public ValvaNoBindCodeInfo bindCodeInfo;
   public String name;
   public String code;
   public Object result;
   public int caseIndex;
   public final ValvaNoActivity activity;

   public ActivityBindContinuation(ValvaNoActivity valvaNoActivity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.activity = valvaNoActivity;
   }

   @Override
   public final Object invokeSuspend(Object object) {
      this.result = object;
      // Mark the continuation as resumed before re-entering the suspend function.
      this.caseIndex |= Integer.MIN_VALUE;
      return activity.checkDeviceBindState(null, null, null, null, this);
   }
}
