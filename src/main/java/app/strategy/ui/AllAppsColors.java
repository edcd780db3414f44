/*
 * Holds nineteen long color values for one screen palette and gives them value semantics. Two
 * instances are equal when every field matches under u_2.c, the hash mixes all nineteen fields,
 * and toString prints each field through u_2.i. Every field is final and set only in the
 * constructor, so an instance never changes after it is built. The constructor parameters, the
 * equals chain, the hash chain and the printed text all follow declaration order, so a new color
 * has to be added in all four places.
 */
package app.strategy.ui;

import c2.u_2;

/**
 * The class is final, so no subclass with extra state can pass the instanceof test in equals.
 */
public final class AllAppsColors {
   public final long page;
   public final long card;
   public final long primaryText;
   public final long secondaryText;
   public final long outline;
   public final long cardOutline;
   public final long action;
   public final long button;
   public final long buttonText;
   public final long softAction;
   public final long disabledButton;
   public final long danger;
   public final long warning;
   public final long success;
   public final long frozenBackground;
   public final long warningBackground;
   public final long limitedBackground;
   public final long neutralBackground;
   public final long multiBackground;

   /**
    * Takes the values by position in declaration order. With nineteen adjacent long parameters, a
    * swapped pair still compiles, so each call site has to keep this exact order.
    */
   public AllAppsColors(long page, long card, long primaryText, long secondaryText, long outline, long cardOutline, long action, long button, long buttonText, long softAction, long disabledButton, long danger, long warning, long success, long frozenBackground, long warningBackground, long limitedBackground, long neutralBackground, long multiBackground) {
      this.page = page;
      this.card = card;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.outline = outline;
      this.cardOutline = cardOutline;
      this.action = action;
      this.button = button;
      this.buttonText = buttonText;
      this.softAction = softAction;
      this.disabledButton = disabledButton;
      this.danger = danger;
      this.warning = warning;
      this.success = success;
      this.frozenBackground = frozenBackground;
      this.warningBackground = warningBackground;
      this.limitedBackground = limitedBackground;
      this.neutralBackground = neutralBackground;
      this.multiBackground = multiBackground;
   }

   /**
    * Checks the fields one at a time in declaration order and returns false at the first mismatch,
    * so no later field is read once one differs.
    */
   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AllAppsColors)) {
         return false;
      } else {
         AllAppsColors colors = (AllAppsColors)other;
         // Each comparison goes through u_2.c rather than ==, so whether two values count as equal
         // is decided by u_2.c.
         if(!u_2.c(this.page, colors.page)) {
            return false;
         } else if(!u_2.c(this.card, colors.card)) {
            return false;
         } else if(!u_2.c(this.primaryText, colors.primaryText)) {
            return false;
         } else if(!u_2.c(this.secondaryText, colors.secondaryText)) {
            return false;
         } else if(!u_2.c(this.outline, colors.outline)) {
            return false;
         } else if(!u_2.c(this.cardOutline, colors.cardOutline)) {
            return false;
         } else if(!u_2.c(this.action, colors.action)) {
            return false;
         } else if(!u_2.c(this.button, colors.button)) {
            return false;
         } else if(!u_2.c(this.buttonText, colors.buttonText)) {
            return false;
         } else if(!u_2.c(this.softAction, colors.softAction)) {
            return false;
         } else if(!u_2.c(this.disabledButton, colors.disabledButton)) {
            return false;
         } else if(!u_2.c(this.danger, colors.danger)) {
            return false;
         } else if(!u_2.c(this.warning, colors.warning)) {
            return false;
         } else if(!u_2.c(this.success, colors.success)) {
            return false;
         } else if(!u_2.c(this.frozenBackground, colors.frozenBackground)) {
            return false;
         } else if(!u_2.c(this.warningBackground, colors.warningBackground)) {
            return false;
         } else if(!u_2.c(this.limitedBackground, colors.limitedBackground)) {
            return false;
         } else if(!u_2.c(this.neutralBackground, colors.neutralBackground)) {
            return false;
         } else {
            // The last field's result is returned directly, so equals is true only when all
            // nineteen checks pass.
            return u_2.c(this.multiBackground, colors.multiBackground);
         }
      }
   }

   /**
    * Folds each field's Long.hashCode into a running int with multiplier 31, in the same order as
    * equals. Overflow wraps silently, as int arithmetic does.
    */
   @Override
   public int hashCode() {
      // Long.hashCode xors the upper and lower 32 bits, so colors that differ only in the high
      // half still change the hash.
      int result = Long.hashCode(this.page);
      result = result * 31 + Long.hashCode(this.card);
      result = result * 31 + Long.hashCode(this.primaryText);
      result = result * 31 + Long.hashCode(this.secondaryText);
      result = result * 31 + Long.hashCode(this.outline);
      result = result * 31 + Long.hashCode(this.cardOutline);
      result = result * 31 + Long.hashCode(this.action);
      result = result * 31 + Long.hashCode(this.button);
      result = result * 31 + Long.hashCode(this.buttonText);
      result = result * 31 + Long.hashCode(this.softAction);
      result = result * 31 + Long.hashCode(this.disabledButton);
      result = result * 31 + Long.hashCode(this.danger);
      result = result * 31 + Long.hashCode(this.warning);
      result = result * 31 + Long.hashCode(this.success);
      result = result * 31 + Long.hashCode(this.frozenBackground);
      result = result * 31 + Long.hashCode(this.warningBackground);
      result = result * 31 + Long.hashCode(this.limitedBackground);
      result = result * 31 + Long.hashCode(this.neutralBackground);
      // Example: with every field 0 the result is 0. With only page set to 1, the result is 31 to
      // the eighteenth power, wrapped to int.
      return result * 31 + Long.hashCode(this.multiBackground);
   }

   /**
    * Converts every field through u_2.i first, then joins them as name=value pairs in the form
    * AllAppsColors(page=..., card=..., ..., multiBackground=...).
    */
   @Override
   public String toString() {
      String pageText = u_2.i(this.page);
      String cardText = u_2.i(this.card);
      String primaryTextText = u_2.i(this.primaryText);
      String secondaryTextText = u_2.i(this.secondaryText);
      String outlineText = u_2.i(this.outline);
      String cardOutlineText = u_2.i(this.cardOutline);
      String actionText = u_2.i(this.action);
      String buttonText = u_2.i(this.button);
      String buttonTextText = u_2.i(this.buttonText);
      String softActionText = u_2.i(this.softAction);
      String disabledButtonText = u_2.i(this.disabledButton);
      String dangerText = u_2.i(this.danger);
      String warningText = u_2.i(this.warning);
      String successText = u_2.i(this.success);
      String frozenBackgroundText = u_2.i(this.frozenBackground);
      String warningBackgroundText = u_2.i(this.warningBackground);
      String limitedBackgroundText = u_2.i(this.limitedBackground);
      String neutralBackgroundText = u_2.i(this.neutralBackground);
      String multiBackgroundText = u_2.i(this.multiBackground);
      // The labels are literal strings, so renaming a field does not change its printed name
      // unless this text is edited as well.
      return new StringBuilder("AllAppsColors(page=").append(pageText).append(", card=").append(cardText).append(", primaryText=").append(primaryTextText).append(", secondaryText=").append(secondaryTextText).append(", outline=").append(outlineText).append(", cardOutline=").append(cardOutlineText).append(", action=").append(actionText).append(", button=").append(buttonText).append(", buttonText=").append(buttonTextText).append(", softAction=").append(softActionText).append(", disabledButton=").append(disabledButtonText).append(", danger=").append(dangerText).append(", warning=").append(warningText).append(", success=").append(successText).append(", frozenBackground=").append(frozenBackgroundText).append(", warningBackground=").append(warningBackgroundText).append(", limitedBackground=").append(limitedBackgroundText).append(", neutralBackground=").append(neutralBackgroundText).append(", multiBackground=").append(multiBackgroundText).append(")").toString();
   }
}
