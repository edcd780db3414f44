package app.strategy.ui;

import gk.b0_2;
import j1.j2_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Reads four hour and minute holders only when invoked, so the callback sees their values at click
 * time, not at construction.
 */
public final class TimeRangeInvoker implements Function0 {
   public final j2_2 endHour;
   public final j2_2 endMinute;
   public final j2_2 startHour;
   public final j2_2 startMinute;
   public final Function2 callback;

   public TimeRangeInvoker(Function2 callback, j2_2 startHour, j2_2 startMinute, j2_2 endHour, j2_2 endMinute) {
      this.callback = callback;
      this.startHour = startHour;
      this.startMinute = startMinute;
      this.endHour = endHour;
      this.endMinute = endMinute;
   }

   /**
    * Example: start 8:30 and end 17:05 reach the callback as 510 and 1025. End is not checked
    * against start.
    */
   @Override
   public final Object invoke() {
      // Both times are passed as minutes of the day
      this.callback.invoke(this.startHour.g() * 60 + this.startMinute.g(), this.endHour.g() * 60 + this.endMinute.g());
      return b0_2.a;
   }
}
