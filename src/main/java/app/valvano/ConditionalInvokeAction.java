/*
 * Wraps a Function0 so that invoking this object runs action only when flag is false, then returns
 * gk.b0_2.a either way.
 */
package app.valvano;

public final class ConditionalInvokeAction implements kotlin.jvm.functions.Function0 {
   public final int caseIndex;
   public final boolean flag;
   public final kotlin.jvm.functions.Function0 action;

   public ConditionalInvokeAction(int caseIndex, kotlin.jvm.functions.Function0 action, boolean flag) {
      this.caseIndex = caseIndex;
      this.flag = flag;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      // Case 0 and every other index run identical code, so caseIndex never changes the outcome;
      // with flag true, action is not called.
      switch (this.caseIndex) {
         case 0:
            if (!this.flag) {
               action.invoke();
            }

            return gk.b0_2.a;
         default:
            if (!this.flag) {
               action.invoke();
            }

            return gk.b0_2.a;
      }
   }
}
