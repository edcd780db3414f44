/*
 * Item content for a lazy list of numeric items. For each position it works out composer change
 * flags, calls Q when the check says to skip, and otherwise draws the number with TimeText. The
 * selected row comes from textStyle when it holds a value, and otherwise from index clamped into
 * listState. Each row's distance from the selected row picks its two colors. The click handler is
 * a LaunchCoroutine over scrollState, colors and the row index, read back through K and rebuilt
 * only when the invalid test or the empty-slot test calls for it.
 */
package app.strategy.ui;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;

import app.activity.actions.LaunchCoroutine;
import c2.u_2;
import kotlinx.coroutines.CoroutineScope;
import gk.b0_2;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;
import j1.n_2;
import j1.o_2;
import j1.s_2;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.IntRange;

import java.util.List;

public final class StrategyRuleEditListContent implements Function4 {
   public final int index;
   public final long selectedColor;
   public final long unselectedColor;
   public final long disabledColor;
   public final List items;
   public final float itemWidth;
   public final IntRange listState;
   public final CoroutineScope scrollState;
   public final LazyListState colors;
   public final State textStyle;
   public final StrategyRuleEditActivity activity;

   /**
    * items must hold Numbers, and textStyle must hold an Integer or null. Any other types fail
    * with ClassCastException inside invoke.
    */
   public StrategyRuleEditListContent(List items, int index, IntRange listState, StrategyRuleEditActivity activity, long selectedColor, long unselectedColor, long disabledColor, float itemWidth, CoroutineScope scrollState, LazyListState colors, State textStyle) {
      this.items = items;
      this.index = index;
      this.listState = listState;
      this.activity = activity;
      this.selectedColor = selectedColor;
      this.unselectedColor = unselectedColor;
      this.disabledColor = disabledColor;
      this.itemWidth = itemWidth;
      this.scrollState = scrollState;
      this.colors = colors;
      this.textStyle = textStyle;
   }

   @Override
   public final Object invoke(Object item, Object position, Object composer, Object changed) {
      LazyItemScope itemScope = (LazyItemScope)item;
      int itemIndex = ((Number)position).intValue();
      o_2 composerScope = (o_2)composer;
      int changedFlags = ((Number)changed).intValue();
      int dirty;
      // When bits 6 of the incoming flags are clear, they are filled from f(itemScope): 4 if it
      // returns true, 2 otherwise. When those bits are already set, the caller's flags are kept.
      if((changedFlags & 6) == 0) {
         dirty = (((s_2)composerScope).f(itemScope) ? 4 : 2) | changedFlags;
      } else {
         dirty = changedFlags;
      }

      if((changedFlags & 0x30) == 0) {
         // The same applies to bits 0x30: 32 when d(itemIndex) is true, 16 otherwise.
         dirty |= ((s_2)composerScope).d(itemIndex) ? 32 : 16;
      }

      // Only the masked pattern 146 (bits 2, 16 and 128) makes this false. For example, changed 0
      // with both checks false gives dirty 18, and 18 & 0x93 is 18, so the body runs.
      boolean shouldRun = (dirty & 0x93) != 146;
      s_2 composerImpl = (s_2)composerScope;
      if(composerImpl.N(dirty & 1, shouldRun)) {
         // itemIndex is used directly as a list index, so it has to be below items.size().
         int value = ((Number)this.items.get(itemIndex)).intValue();
         composerImpl.V(1419683699);
         Integer selected = (Integer)this.textStyle.getValue();
         int selectedIndex;
         if(selected != null) {
            selectedIndex = selected;
         } else {
            // Example: with listState 1..12, an index of 15 clamps to 12 and gives row 11, while
            // an index of 5 gives row 4.
            selectedIndex = kotlin.ranges.RangesKt.coerceIn(this.index, this.listState) - this.listState.getFirst();
         }

         // Distance from the selected row decides how the item is drawn
         int distance = Math.abs(selectedIndex - itemIndex);
         boolean isSelected = distance == 0;
         // Distance 0 uses selectedColor with the title text color. Distance 1 uses
         // unselectedColor with the secondary text color. Anything further uses disabledColor with
         // the secondary color passed through u_2.b with 0.58F.
         long color = distance != 0 ? (distance != 1 ? this.disabledColor : this.unselectedColor) : this.selectedColor;
         long textColor = distance != 0 ? (distance != 1 ? u_2.b(this.activity.getSecondaryTextColor(), 0.58F) : this.activity.getSecondaryTextColor()) : this.activity.getTitleTextColor();
         boolean scopeChanged = composerImpl.h(this.scrollState);
         boolean stateChanged = scopeChanged | composerImpl.f(this.colors);
         // Traced: when dirty & 0x70 is 32 the xor gives 16, so the left test fails but (dirty &
         // 0x30) == 32 makes it true. When it is 16, both tests fail. d(itemIndex) is called only
         // when the xor exceeds 32, as when bit 64 is set.
         boolean invalid = (((dirty & 0x70) ^ 0x30) > 32 && composerImpl.d(itemIndex) || (dirty & 0x30) == 32) | stateChanged;
         Object onClick = composerImpl.K();
         // n_2.a is the value the sibling composables here hold as empty. On a match, or when
         // invalid is true, a new LaunchCoroutine is built and handed to f0; otherwise the object
         // from K is reused.
         if(invalid || onClick == n_2.a) {
            onClick = new LaunchCoroutine(this.scrollState, this.colors, itemIndex, 1);
            composerImpl.f0(onClick);
         }

         // The final 0 is a fixed flags value. The row value, selection and colors are the ones
         // computed above.
         this.activity.TimeText(value, isSelected, color, textColor, this.itemWidth, (Function0)onClick, composerImpl, 0);
         // Called on the same path as V above and never on the skip path.
         composerImpl.p(false);
      } else {
         // When the check says to skip, nothing is drawn and Q is called instead.
         composerImpl.Q();
      }

      return b0_2.a;
   }
}
