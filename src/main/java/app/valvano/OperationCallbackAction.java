/*
 * Function0 that passes a fixed ValvaNoOperation to callback and returns gk.b0_2.a: index 0 sends
 * DISABLE, any other index sends ENABLE.
 */
package app.valvano;

import com.briteto.parent.valvano.model.ValvaNoOperation;

public final class OperationCallbackAction implements kotlin.jvm.functions.Function0 {
   public final int caseIndex;
   public final kotlin.jvm.functions.Function1 callback;

   /**
    * The callback comes first and the index second, the reverse of the field order.
    */
   public OperationCallbackAction(kotlin.jvm.functions.Function1 function1, int caseIndex) {
      this.caseIndex = caseIndex;
      this.callback = function1;
   }

   @Override
   public final Object invoke() {
      switch (this.caseIndex) {
         case 0:
            callback.invoke(ValvaNoOperation.DISABLE);
            break;
         default:
            callback.invoke(ValvaNoOperation.ENABLE);
      }

      return gk.b0_2.a;
   }
}
