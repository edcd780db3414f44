package app.valvano;

/**
 * Every case index behaves the same: action runs only when flag is false and is skipped otherwise.
 */
public final class ConditionalInvokeAction implements tk.a_2 {
   public final int caseIndex;
   public final boolean flag;
   public final tk.a_2 action;

   public ConditionalInvokeAction(int caseIndex, tk.a_2 action, boolean flag) {
      this.caseIndex = caseIndex;
      this.flag = flag;
      this.action = action;
   }

   @Override
   public final Object invoke() {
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
