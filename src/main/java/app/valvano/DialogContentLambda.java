/*
 * Function2 that renders one dialog shape through f3_2.i, passing dialogAction, the negation of
 * cancelable, and content built around a ConfirmButtonLambda. The three case indices differ only
 * in the integer constant given to r1.g_2.d and the index handed to ConfirmButtonLambda. p1 is
 * cast to j1.o_2 and p2 to Integer in every branch.
 */
package app.valvano;

import app.ui.f3_2;

public final class DialogContentLambda implements kotlin.jvm.functions.Function2 {
   public final int caseIndex;
   public final kotlin.jvm.functions.Function0 dialogAction;
   public final boolean cancelable;

   public DialogContentLambda(int caseIndex, kotlin.jvm.functions.Function0 dialogAction, boolean cancelable) {
      this.caseIndex = caseIndex;
      this.dialogAction = dialogAction;
      this.cancelable = cancelable;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int caseIndex = this.caseIndex;
      j1.o_2 composer = (j1.o_2) p1;
      int changed = (Integer) p2;
      // The button is enabled only while the flag is not set.
      switch(caseIndex) {
         case 0:
            {
               // shouldRun is false only when the low two bits of changed equal 2: for example
               // changed 2 or 6 gives false, while 0, 1 or 3 gives true; forceFlag keeps bit 0.
               boolean shouldRun = (changed & 3) != 2;
               int forceFlag = changed & 1;
               j1.s_2 composerImpl = (j1.s_2) composer;
               if (composerImpl.N(forceFlag, shouldRun)) {
                  boolean cancelable = this.cancelable;
                  // ConfirmButtonLambda gets the same cancelable value plus the case number, so
                  // case 0 pairs with index 0, case 1 with 1, and default with 2.
                  r1.b_2 content = r1.g_2.d(-1733219082, new ConfirmButtonLambda(cancelable, 0), composerImpl);
                  // The third argument is !cancelable, so cancelable true passes false and
                  // cancelable false passes true.
                  f3_2.i(this.dialogAction, null, !cancelable, null, null, null, content, composerImpl, 805306368, 506);
               } else {
                  composerImpl.Q();
               }
               return gk.b0_2.a;
            }
         case 1:
            {
               boolean shouldRun = (changed & 3) != 2;
               int forceFlag = changed & 1;
               j1.s_2 composerImpl = (j1.s_2) composer;
               if (composerImpl.N(forceFlag, shouldRun)) {
                  boolean cancelable = this.cancelable;
                  r1.b_2 content = r1.g_2.d(1775750324, new ConfirmButtonLambda(cancelable, 1), composerImpl);
                  f3_2.i(this.dialogAction, null, !cancelable, null, null, null, content, composerImpl, 805306368, 506);
               } else {
                  composerImpl.Q();
               }
               return gk.b0_2.a;
            }
         default:
            {
               boolean shouldRun = (changed & 3) != 2;
               int forceFlag = changed & 1;
               j1.s_2 composerImpl = (j1.s_2) composer;
               if (composerImpl.N(forceFlag, shouldRun)) {
                  boolean cancelable = this.cancelable;
                  r1.b_2 content = r1.g_2.d(1000749311, new ConfirmButtonLambda(cancelable, 2), composerImpl);
                  f3_2.i(this.dialogAction, null, !cancelable, null, null, null, content, composerImpl, 805306368, 506);
               } else {
                  composerImpl.Q();
               }
               return gk.b0_2.a;
            }
      }
   }
}
