/*
 * Immutable value holder for eleven page colour slots, each stored as a long. equals and hashCode
 * go through all eleven fields in the same order. As a result, instances built from the same
 * values are equal and have equal hashes. toString formats each slot through the same helper and
 * produces text of the form PageColors(page=..., card=..., ..., disabled=...).
 */
package app.melnelin;

import format.MessageFormatter;
import logging.LogFormatter;
import text.StringBuilderKt;

public final class PageColors2 {
    public final long action;
    public final long card;
    public final long danger;
    public final long destructiveAction;
    public final long disabled;
    public final long outline;
    public final long page;
    public final long primary;
    public final long secondary;
    public final long success;
    public final long warning;

    /**
     * The parameters run page, card, primary, secondary, outline, action, destructiveAction,
     * success, danger, warning, disabled. This differs from the field declaration order, and
     * equals, hashCode and toString all follow this parameter order.
     */
    public PageColors2(long page, long card, long primary, long secondary, long outline, long action, long destructiveAction, long success, long danger, long warning, long disabled) {
        this.page = page;
        this.card = card;
        this.primary = primary;
        this.secondary = secondary;
        this.outline = outline;
        this.action = action;
        this.destructiveAction = destructiveAction;
        this.success = success;
        this.danger = danger;
        this.warning = warning;
        this.disabled = disabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any object that is not a PageColors2, null included, fails this check. The class is
        // final, so no subclass instance can pass it.
        if (!(obj instanceof PageColors2)) {
            return false;
        }
        PageColors2 pageColors = (PageColors2) obj;
        // Fields are compared one at a time with c2.u_2.c in parameter order, and the first
        // mismatch returns false without checking the rest.
        if (!c2.u_2.c(this.page, pageColors.page)) {
            return false;
        }
        if (!c2.u_2.c(this.card, pageColors.card)) {
            return false;
        }
        if (!c2.u_2.c(this.primary, pageColors.primary)) {
            return false;
        }
        if (!c2.u_2.c(this.secondary, pageColors.secondary)) {
            return false;
        }
        if (!c2.u_2.c(this.outline, pageColors.outline)) {
            return false;
        }
        if (!c2.u_2.c(this.action, pageColors.action)) {
            return false;
        }
        if (!c2.u_2.c(this.destructiveAction, pageColors.destructiveAction)) {
            return false;
        }
        if (!c2.u_2.c(this.success, pageColors.success)) {
            return false;
        }
        if (!c2.u_2.c(this.danger, pageColors.danger)) {
            return false;
        }
        if (!c2.u_2.c(this.warning, pageColors.warning)) {
            return false;
        }
        if (!c2.u_2.c(this.disabled, pageColors.disabled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int ignored = c2.u_2.h;
        // The hash starts from Long.hashCode(page) * 31. Nested MessageFormatter.combine calls
        // then fold in card through warning, each with 31 as the multiplier. Finally
        // Long.hashCode(disabled) is added outside the nesting, so disabled is not multiplied.
        return Long.hashCode(this.disabled) + MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(Long.hashCode(this.page) * 31, 31, this.card), 31, this.primary), 31, this.secondary), 31, this.outline), 31, this.action), 31, this.destructiveAction), 31, this.success), 31, this.danger), 31, this.warning);
    }

    @Override
    public final String toString() {
        // Each field is turned to text with c2.u_2.i before building, so the result shows that
        // helper's form rather than the raw long number.
        String pageText = c2.u_2.i(this.page);
        String cardText = c2.u_2.i(this.card);
        String primaryText = c2.u_2.i(this.primary);
        String secondaryText = c2.u_2.i(this.secondary);
        String outlineText = c2.u_2.i(this.outline);
        String actionText = c2.u_2.i(this.action);
        String destructiveActionText = c2.u_2.i(this.destructiveAction);
        String successText = c2.u_2.i(this.success);
        String dangerText = c2.u_2.i(this.danger);
        String warningText = c2.u_2.i(this.warning);
        String disabledText = c2.u_2.i(this.disabled);
        // Each builder call ends with the label of the next field, so the following call begins
        // with that field's value. The last call closes the text with ")".
        StringBuilder builder = StringBuilderKt.builder("PageColors(page=", pageText, ", card=", cardText, ", primary=");
        MessageFormatter.append(builder, primaryText, ", secondary=", secondaryText, ", outline=");
        MessageFormatter.append(builder, outlineText, ", action=", actionText, ", destructiveAction=");
        MessageFormatter.append(builder, destructiveActionText, ", success=", successText, ", danger=");
        MessageFormatter.append(builder, dangerText, ", warning=", warningText, ", disabled=");
        return LogFormatter.endWithString(builder, disabledText, ")");
    }
}
