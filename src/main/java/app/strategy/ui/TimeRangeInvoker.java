/*
 * Click handler that reads four hour and minute states and passes the callback a start time and an
 * end time.
 */
package app.strategy.ui;

import gk.b0_2;
import androidx.compose.runtime.MutableIntState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TimeRangeInvoker implements Function0 {
   public final MutableIntState endHour;
   public final MutableIntState endMinute;
   public final MutableIntState startHour;
   public final MutableIntState startMinute;
   public final Function2 callback;

   public TimeRangeInvoker(Function2 callback, MutableIntState startHour, MutableIntState startMinute, MutableIntState endHour, MutableIntState endMinute) {
      this.callback = callback;
      this.startHour = startHour;
      this.startMinute = startMinute;
      this.endHour = endHour;
      this.endMinute = endMinute;
   }

   /**
    * The states are read at each invocation, not at construction. For example, 8:30 to 22:15
    * arrives as 510 and 1335. No range or order check is made, so an end earlier than the start is
    * passed on unchanged.
    */
   @Override
   public final Object invoke() {
      // Both times are passed as minutes of the day
      this.callback.invoke(this.startHour.getIntValue() * 60 + this.startMinute.getIntValue(), this.endHour.getIntValue() * 60 + this.endMinute.getIntValue());
      return b0_2.a;
   }
}
