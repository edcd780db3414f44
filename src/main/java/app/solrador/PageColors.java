/*
 * Holds the thirteen colors one page draws with, each kept as a long, as an immutable value with
 * field-by-field equality, a hash and a readable dump. Equality and formatting go through c2.u_2
 * helpers for each field, while the hash uses the raw long values.
 */
package app.solrador;

public final class PageColors {
   public final long page;
   public final long card;
   public final long primaryText;
   public final long secondaryText;
   public final long outline;
   public final long cardOutline;
   public final long action;
   public final long button;
   public final long buttonText;
   public final long danger;
   public final long infoBackground;
   public final long infoOutline;
   public final long infoText;

   /**
    * Takes the colors in declared field order. Every argument is a long, so swapping two of them
    * still compiles and only shows up as wrong colors.
    */
   public PageColors(long page, long card, long primaryText, long secondaryText, long outline, long cardOutline, long action, long button, long buttonText, long danger, long infoBackground, long infoOutline, long infoText) {
      this.page = page;
      this.card = card;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.outline = outline;
      this.cardOutline = cardOutline;
      this.action = action;
      this.button = button;
      this.buttonText = buttonText;
      this.danger = danger;
      this.infoBackground = infoBackground;
      this.infoOutline = infoOutline;
      this.infoText = infoText;
   }

   @Override
   public final boolean equals(Object var1) {
      // Identical references return true at once, and any object that is not a PageColors,
      // including null, gives false.
      if (this == var1) {
         return true;
      } else if (!(var1 instanceof PageColors)) {
         return false;
      } else {
         PageColors var2 = (PageColors)var1;
         // Fields are compared in declaration order with c2.u_2.c, and the first mismatch returns
         // false, so all thirteen must match for true.
         if (!c2.u_2.c(this.page, var2.page)) {
            return false;
         } else if (!c2.u_2.c(this.card, var2.card)) {
            return false;
         } else if (!c2.u_2.c(this.primaryText, var2.primaryText)) {
            return false;
         } else if (!c2.u_2.c(this.secondaryText, var2.secondaryText)) {
            return false;
         } else if (!c2.u_2.c(this.outline, var2.outline)) {
            return false;
         } else if (!c2.u_2.c(this.cardOutline, var2.cardOutline)) {
            return false;
         } else if (!c2.u_2.c(this.action, var2.action)) {
            return false;
         } else if (!c2.u_2.c(this.button, var2.button)) {
            return false;
         } else if (!c2.u_2.c(this.buttonText, var2.buttonText)) {
            return false;
         } else if (!c2.u_2.c(this.danger, var2.danger)) {
            return false;
         } else if (!c2.u_2.c(this.infoBackground, var2.infoBackground)) {
            return false;
         } else if (!c2.u_2.c(this.infoOutline, var2.infoOutline)) {
            return false;
         } else {
            // The last comparison's result is returned directly, so reaching it means the other
            // twelve fields already matched.
            return c2.u_2.c(this.infoText, var2.infoText);
         }
      }
   }

   @Override
   public final int hashCode() {
      int colorStability = c2.u_2.h;
      // Folds the fields in declaration order with the usual multiply-by-31 scheme, and int
      // overflow wraps silently. The last field is added without a final multiply. Example: page =
      // 1 and every other field 0 gives 31 to the twelfth power, wrapped to int.
      int var1 = Long.hashCode(this.page) * 31;
      var1 = (var1 + Long.hashCode(this.card)) * 31;
      var1 = (var1 + Long.hashCode(this.primaryText)) * 31;
      var1 = (var1 + Long.hashCode(this.secondaryText)) * 31;
      var1 = (var1 + Long.hashCode(this.outline)) * 31;
      var1 = (var1 + Long.hashCode(this.cardOutline)) * 31;
      var1 = (var1 + Long.hashCode(this.action)) * 31;
      var1 = (var1 + Long.hashCode(this.button)) * 31;
      var1 = (var1 + Long.hashCode(this.buttonText)) * 31;
      var1 = (var1 + Long.hashCode(this.danger)) * 31;
      var1 = (var1 + Long.hashCode(this.infoBackground)) * 31;
      var1 = (var1 + Long.hashCode(this.infoOutline)) * 31;
      return Long.hashCode(this.infoText) + var1;
   }

   @Override
   public final String toString() {
      // Each color is turned into text by c2.u_2.i before any appending. The result reads
      // PageColors(page=..., card=..., ..., infoText=...) with the fields in declaration order.
      String var1 = c2.u_2.i(this.page);
      String var2 = c2.u_2.i(this.card);
      String var3 = c2.u_2.i(this.primaryText);
      String var4 = c2.u_2.i(this.secondaryText);
      String var5 = c2.u_2.i(this.outline);
      String var6 = c2.u_2.i(this.cardOutline);
      String var7 = c2.u_2.i(this.action);
      String var8 = c2.u_2.i(this.button);
      String var9 = c2.u_2.i(this.buttonText);
      String var10 = c2.u_2.i(this.danger);
      String var11 = c2.u_2.i(this.infoBackground);
      String var12 = c2.u_2.i(this.infoOutline);
      String var13 = c2.u_2.i(this.infoText);
      // The labels repeat the field names exactly, so renaming a field needs its label here
      // changed as well.
      StringBuilder var14 = new StringBuilder("PageColors(page=");
      var14.append(var1);
      var14.append(", card=");
      var14.append(var2);
      var14.append(", primaryText=");
      var14.append(var3);
      var14.append(", secondaryText=");
      var14.append(var4);
      var14.append(", outline=");
      var14.append(var5);
      var14.append(", cardOutline=");
      var14.append(var6);
      var14.append(", action=");
      var14.append(var7);
      var14.append(", button=");
      var14.append(var8);
      var14.append(", buttonText=");
      var14.append(var9);
      var14.append(", danger=");
      var14.append(var10);
      var14.append(", infoBackground=");
      var14.append(var11);
      var14.append(", infoOutline=");
      var14.append(var12);
      var14.append(", infoText=");
      var14.append(var13);
      var14.append(")");
      return var14.toString();
   }
}
