/*
 * Function2 that draws one piece of text for an operation dialog, choosing the string resource
 * from operation; case 0 and default pass the text to k5_2.b, case 1 to
 * CommonComposables.MessageText. Each branch first casts p1 to j1.o_2 and p2 to Integer and
 * derives shouldRun and forceFlag from the change bits before calling composerImpl.N.
 */
package app.valvano;

import app.ui.common.CommonComposables;
import com.briteto.parent.valvano.model.ValvaNoOperation;
import com.yiqicheng.parental.R;

import app.ui.k5_2;

public final class OperationDialogLambda implements kotlin.jvm.functions.Function2 {
   public final int caseIndex;
   public final ValvaNoOperation operation;

   public OperationDialogLambda(ValvaNoOperation valvaNoOperation, int caseIndex) {
      this.caseIndex = caseIndex;
      this.operation = valvaNoOperation;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch(this.caseIndex) {
         case 0:
            {
               j1.o_2 composer = (j1.o_2) p1;
               int changed = (Integer) p2;
               // Example: changed 6 gives 6 & 3 equal to 2, so shouldRun is false; changed 7 gives
               // 3 and true.
               boolean shouldRun = (changed & 3) != 2;
               int forceFlag = changed & 1;
               j1.s_2 composerImpl = (j1.s_2) composer;
               // Only DISABLE picks the disable title; ENABLE, any other value or a null operation
               // falls to the restore title.
               if (composerImpl.N(forceFlag, shouldRun)) {
                  // Confirmation dialog title
                  k5_2.b(f8.e_2.G(this.operation == ValvaNoOperation.DISABLE ? R.string.ios_usb_disable_confirm_title
                        : R.string.ios_usb_restore_confirm_title, composerImpl), null, 0L, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
               } else {
                  composerImpl.Q();
               }
               return gk.b0_2.a;
            }
         case 1:
            {
               j1.o_2 composer = (j1.o_2) p1;
               int changed = (Integer) p2;
               boolean shouldRun = (changed & 3) != 2;
               int forceFlag = changed & 1;
               j1.s_2 composerImpl = (j1.s_2) composer;
               // As in case 0 the test is against DISABLE, so ENABLE shows the restore message.
               if (composerImpl.N(forceFlag, shouldRun)) {
                  // Confirmation dialog message
                  CommonComposables.MessageText(f8.e_2.G(this.operation == ValvaNoOperation.DISABLE ? R.string.ios_usb_disable_confirm_message
                        : R.string.ios_usb_restore_confirm_message, composerImpl), null, 0L, 0L, null, composerImpl, 0, 30);
               } else {
                  composerImpl.Q();
               }
               return gk.b0_2.a;
            }
         default:
            {
               j1.o_2 composer = (j1.o_2) p1;
               int changed = (Integer) p2;
               boolean shouldRun = (changed & 3) != 2;
               int forceFlag = changed & 1;
               j1.s_2 composerImpl = (j1.s_2) composer;
               // This branch tests ENABLE instead, so DISABLE, null or any other value gets the
               // disable bind code title; it also passes j3.l.f where case 0 passes null and uses
               // different trailing integer arguments.
               if (composerImpl.N(forceFlag, shouldRun)) {
                  // Bind code dialog title
                  k5_2.b(f8.e_2.G(this.operation == ValvaNoOperation.ENABLE ? R.string.ios_usb_enable_bind_code_title
                        : R.string.ios_usb_disable_bind_code_title, composerImpl), null, 0L, 0L, j3.l.f, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composerImpl, 1572864, 0, 262078);
               } else {
                  composerImpl.Q();
               }
               return gk.b0_2.a;
            }
      }
   }
}
