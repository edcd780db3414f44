/*
 * An immutable set of eight page colours, each stored as a long. equals compares all eight through
 * LongOps.areEqual. hashCode folds the same eight values, and toString prints each through
 * LongOps.format in constructor order. ColorItemComposable reads primary and secondary from it,
 * and ActionLambda and TimedActionLambda pass it whole to the activity's drawing methods.
 */
package app.activity.actions;

import graphics.LongOps;

import text.StringBuilderKt;

import format.MessageFormatter;

public final class PageColors {
    public final long page;
    public final long card;
    public final long primary;
    public final long secondary;
    public final long outline;
    public final long action;
    public final long button;
    public final long buttonText;

    public PageColors(long page, long card, long primary, long secondary, long outline, long action, long button, long buttonText) {
        this.page = page;
        this.card = card;
        this.primary = primary;
        this.secondary = secondary;
        this.outline = outline;
        this.action = action;
        this.button = button;
        this.buttonText = buttonText;
    }

    /**
     * Fields are checked in constructor order, and the first mismatch returns false. A null or
     * non-PageColors argument is unequal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageColors)) {
            return false;
        }
        PageColors otherColors = (PageColors) other;
        if (!LongOps.areEqual(page, otherColors.page)) {
            return false;
        }
        if (!LongOps.areEqual(card, otherColors.card)) {
            return false;
        }
        if (!LongOps.areEqual(primary, otherColors.primary)) {
            return false;
        }
        if (!LongOps.areEqual(secondary, otherColors.secondary)) {
            return false;
        }
        if (!LongOps.areEqual(outline, otherColors.outline)) {
            return false;
        }
        if (!LongOps.areEqual(action, otherColors.action)) {
            return false;
        }
        if (!LongOps.areEqual(button, otherColors.button)) {
            return false;
        }
        if (!LongOps.areEqual(buttonText, otherColors.buttonText)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // page is seeded times 31. Each later field up to button is folded with combine and
        // 31, and buttonText is added last. hashCode must use no field that equals ignores, or
        // equal objects could hash differently.
        int iA = MessageFormatter.combine(Long.hashCode(this.page) * 31, 31, this.card);
        return Long.hashCode(this.buttonText) + MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(iA, 31, this.primary), 31, this.secondary), 31, this.outline), 31, this.action), 31, this.button);
    }

    /**
     * Output has the form PageColors(page=…, card=…, …, buttonText=…). The builder starts with the
     * first two values, and the remaining six are appended in three further steps.
     */
    public final String toString() {
        String strI = LongOps.format(this.page);
        String strI2 = LongOps.format(this.card);
        String strI3 = LongOps.format(this.primary);
        String strI4 = LongOps.format(this.secondary);
        String strI5 = LongOps.format(this.outline);
        String strI6 = LongOps.format(this.action);
        String strI7 = LongOps.format(this.button);
        String strI8 = LongOps.format(this.buttonText);
        StringBuilder sbM = StringBuilderKt.builder("PageColors(page=", strI, ", card=", strI2, ", primary=");
        MessageFormatter.append(sbM, strI3, ", secondary=", strI4, ", outline=");
        MessageFormatter.append(sbM, strI5, ", action=", strI6, ", button=");
        return io.agora.base.internal.video.a_2.l(sbM, strI7, ", buttonText=", strI8, ")");
    }
}
