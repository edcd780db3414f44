/*
 * Immutable palette of fifteen colour values stored as longs, with value equality, hashing and a
 * readable toString. The getters give alternative names that map onto some of the fields. Each of
 * the fifteen fields appears in equals, hashCode and toString, so a new field must be added to all
 * three to keep equal palettes hashing alike and printing fully.
 */
package app.replay;

import format.MessageFormatter;

import graphics.LongOps;

import logging.LogFormatter;

import text.StringBuilderKt;

public final class PageColors {
    public final long page;
    public final long card;
    public final long primaryText;
    public final long secondaryText;
    public final long outline;
    public final long action;
    public final long button;
    public final long buttonText;
    public final long infoBackground;
    public final long infoText;
    public final long warningBackground;
    public final long warningText;
    public final long danger;
    public final long divider;
    public final long frameBackground;

    /**
     * Arguments are stored in the order given, with no checks, so two swapped colours are accepted
     * silently.
     */
    public PageColors(long page, long card, long primaryText, long secondaryText, long outline, long action, long button, long buttonText, long infoBackground, long infoText, long warningBackground, long warningText, long danger, long divider, long frameBackground) {
        this.page = page;
        this.card = card;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.outline = outline;
        this.action = action;
        this.button = button;
        this.buttonText = buttonText;
        this.infoBackground = infoBackground;
        this.infoText = infoText;
        this.warningBackground = warningBackground;
        this.warningText = warningText;
        this.danger = danger;
        this.divider = divider;
        this.frameBackground = frameBackground;
    }

    /** The sheet names of the colours (the date sheet reads these). */
    public final long getDividerColor() { return divider; }
    /**
     * The accent is the action colour, not the button colour.
     */
    public final long getAccentColor() { return action; }
    public final long getTextColor() { return primaryText; }
    public final long getSecondaryTextColor() { return secondaryText; }
    /**
     * The background is the card colour; the page colour is what getSystemBarColor returns.
     */
    public final long getBackgroundColor() { return card; }
    public final long getSystemBarColor() { return page; }

    @Override
    public final boolean equals(java.lang.Object other) {
        // Same reference skips the fifteen field comparisons.
        if (this == other) {
            return true;
        }
        // Null and any other type fail here, which keeps the cast below from throwing.
        if (!(other instanceof PageColors)) {
            return false;
        }
        PageColors pageColors = (PageColors) other;
        // Fields are compared with LongOps.areEqual in declaration order, and the first mismatch
        // returns false without checking the rest.
        if (!LongOps.areEqual(this.page, pageColors.page)) {
            return false;
        }
        if (!LongOps.areEqual(this.card, pageColors.card)) {
            return false;
        }
        if (!LongOps.areEqual(this.primaryText, pageColors.primaryText)) {
            return false;
        }
        if (!LongOps.areEqual(this.secondaryText, pageColors.secondaryText)) {
            return false;
        }
        if (!LongOps.areEqual(this.outline, pageColors.outline)) {
            return false;
        }
        if (!LongOps.areEqual(this.action, pageColors.action)) {
            return false;
        }
        if (!LongOps.areEqual(this.button, pageColors.button)) {
            return false;
        }
        if (!LongOps.areEqual(this.buttonText, pageColors.buttonText)) {
            return false;
        }
        if (!LongOps.areEqual(this.infoBackground, pageColors.infoBackground)) {
            return false;
        }
        if (!LongOps.areEqual(this.infoText, pageColors.infoText)) {
            return false;
        }
        if (!LongOps.areEqual(this.warningBackground, pageColors.warningBackground)) {
            return false;
        }
        if (!LongOps.areEqual(this.warningText, pageColors.warningText)) {
            return false;
        }
        if (!LongOps.areEqual(this.danger, pageColors.danger)) {
            return false;
        }
        if (!LongOps.areEqual(this.divider, pageColors.divider)) {
            return false;
        }
        if (!LongOps.areEqual(this.frameBackground, pageColors.frameBackground)) {
            return false;
        }
        // Reached only when all fifteen fields matched.
        return true;
    }

    @Override
    public final int hashCode() {
        int seed = LongOps.hashSeed;
        // The innermost value is Long.hashCode(page) times 31, which combine then folds with 31
        // and each field from card to divider, thirteen calls in all;
        // Long.hashCode(frameBackground) is added last, outside the nesting.
        return Long.hashCode(this.frameBackground) + MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(Long.hashCode(this.page) * 31, 31, this.card), 31, this.primaryText), 31, this.secondaryText), 31, this.outline), 31, this.action), 31, this.button), 31, this.buttonText), 31, this.infoBackground), 31, this.infoText), 31, this.warningBackground), 31, this.warningText), 31, this.danger), 31, this.divider);
    }

    @Override
    public final String toString() {
        // Each colour is formatted through LongOps.format first, so the text shows that form
        // rather than the raw long.
        String page = LongOps.format(this.page);
        String card = LongOps.format(this.card);
        String primaryText = LongOps.format(this.primaryText);
        String secondaryText = LongOps.format(this.secondaryText);
        String outline = LongOps.format(this.outline);
        String action = LongOps.format(this.action);
        String button = LongOps.format(this.button);
        String buttonText = LongOps.format(this.buttonText);
        String infoBackground = LongOps.format(this.infoBackground);
        String infoText = LongOps.format(this.infoText);
        String warningBackground = LongOps.format(this.warningBackground);
        String warningText = LongOps.format(this.warningText);
        String danger = LongOps.format(this.danger);
        String divider = LongOps.format(this.divider);
        String frameBackground = LongOps.format(this.frameBackground);
        // Starts the text with the page and card pairs and the primaryText label; each append call
        // below adds a value, its label, the next value and the next label.
        StringBuilder sb = StringBuilderKt.builder("PageColors(page=", page, ", card=", card, ", primaryText=");
        MessageFormatter.append(sb, primaryText, ", secondaryText=", secondaryText, ", outline=");
        MessageFormatter.append(sb, outline, ", action=", action, ", button=");
        MessageFormatter.append(sb, button, ", buttonText=", buttonText, ", infoBackground=");
        MessageFormatter.append(sb, infoBackground, ", infoText=", infoText, ", warningBackground=");
        MessageFormatter.append(sb, warningBackground, ", warningText=", warningText, ", danger=");
        MessageFormatter.append(sb, danger, ", divider=", divider, ", frameBackground=");
        // Adds the last value and the closing parenthesis, for a string like PageColors(page=…,
        // card=…, …, frameBackground=…).
        return LogFormatter.finish(sb, frameBackground, ")");
    }
}
