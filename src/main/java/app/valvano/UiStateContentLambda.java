/*
 * Holds a ValvaNoUiState and four callbacks and, when invoked, forwards them unchanged and in the
 * same order to a CommonComposables function chosen by caseIndex, then returns gk.b0_2.a. Only
 * case 0 reads p2 and gates the call on composerImpl.N; the other branches call straight through.
 */
package app.valvano;

import com.briteto.parent.valvano.model.ValvaNoUiState;

/**
 * One class serves three shapes: case 0 draws valvaNoContent, case 1 calls valvaNoLayout, and every
 * other index calls valvaNoContent.
 */
public final class UiStateContentLambda implements kotlin.jvm.functions.Function2 {
   public final int caseIndex;
   public final ValvaNoUiState uiState;
   public final kotlin.jvm.functions.Function0 onConfirm;
   public final kotlin.jvm.functions.Function0 onCancel;
   public final kotlin.jvm.functions.Function1 onSelect;
   public final kotlin.jvm.functions.Function0 onDismiss;

   /**
    * Fixes caseIndex at 0, so instances built here always take the first branch.
    */
   public UiStateContentLambda(ValvaNoUiState valvaNoUiState, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss) {
      this.caseIndex = 0;
      this.uiState = valvaNoUiState;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
   }

   /**
    * Takes caseIndex explicitly, for example 1 for the valvaNoLayout branch or 2 and higher for
    * the later valvaNoContent branches.
    */
   public UiStateContentLambda(ValvaNoUiState valvaNoUiState, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss, int flags, int caseIndex) {
      this.caseIndex = caseIndex;
      this.uiState = valvaNoUiState;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Case 0 renders the content; the other cases restart the composables with updated change flags.
      switch(this.caseIndex) {
         case 0:
            {
               j1.o_2 composer = (j1.o_2) p1;
               int changed = (Integer) p2;
               // Example: changed 2 makes 2 & 3 equal 2, so shouldRun is false; changed 3 keeps it
               // true.
               boolean shouldRun = (changed & 3) != 2;
               int forceFlag = changed & 1;
               j1.s_2 composerImpl = (j1.s_2) composer;
               if (composerImpl.N(forceFlag, shouldRun)) {
                  // The last argument here is the literal 0, whereas the later branches pass
                  // j1.b_2.r(1).
                  CommonComposables.valvaNoContent(this.uiState, this.onConfirm, this.onCancel, this.onSelect, this.onDismiss, composerImpl, 0);
               } else {
                  composerImpl.Q();
               }
               return gk.b0_2.a;
            }
         case 1:
            {
               j1.o_2 composer = (j1.o_2) p1;
               // p2 is ignored here; the change value comes from j1.b_2.r(1), whatever the caller
               // passed.
               int changed = j1.b_2.r(1);
               CommonComposables.valvaNoLayout(this.uiState, this.onConfirm, this.onCancel, this.onSelect, this.onDismiss, composer, changed);
               break;
            }
         // Case 2 and default are identical, so any index other than 0 or 1, negative ones
         // included, behaves the same as 2.
         case 2:
            {
               j1.o_2 composer = (j1.o_2) p1;
               int changed = j1.b_2.r(1);
               CommonComposables.valvaNoContent(this.uiState, this.onConfirm, this.onCancel, this.onSelect, this.onDismiss, composer, changed);
               break;
            }
         default:
            {
               j1.o_2 composer = (j1.o_2) p1;
               int changed = j1.b_2.r(1);
               CommonComposables.valvaNoContent(this.uiState, this.onConfirm, this.onCancel, this.onSelect, this.onDismiss, composer, changed);
               break;
            }
      }
      // Reached by cases 1, 2 and default after their break; case 0 returns the same value from
      // inside its block.
      return gk.b0_2.a;
   }
}
