/*
 * Immutable bundle of eleven named long color values, from page to shadow, with value-based
 * equals, hashCode and toString. Equality and hashing read the same eleven fields, so instances
 * built from the same longs compare equal and hash alike. Any new field must be added to the
 * constructor, equals, hashCode and toString together.
 */
package app.increment;

import graphics.LongOps;
import logging.LogFormatter;
import text.StringBuilderKt;
import format.MessageFormatter;

public final class PageColors {
    public final long page;
    public final long card;
    public final long primaryText;
    public final long secondaryText;
    public final long outline;
    public final long action;
    public final long button;
    public final long buttonText;
    public final long selectedCard;
    public final long disabled;
    public final long shadow;

    /**
     * All eleven parameters are longs taken by position, so swapping two at a call site still
     * compiles; keep the page-to-shadow order in step with the fields.
     */
    public PageColors(long page, long card, long primaryText, long secondaryText, long outline, long action, long button, long buttonText, long selectedCard, long disabled, long shadow) {
        this.page = page;
        this.card = card;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.outline = outline;
        this.action = action;
        this.button = button;
        this.buttonText = buttonText;
        this.selectedCard = selectedCard;
        this.disabled = disabled;
        this.shadow = shadow;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageColors)) {
            return false;
        }
        PageColors pageColors = (PageColors) other;
        // Compares each pair through LongOps.areEqual in declaration order and stops at the first
        // mismatch; null or any non-PageColors argument returns false.
        return LongOps.areEqual(this.page, pageColors.page) && LongOps.areEqual(this.card, pageColors.card) && LongOps.areEqual(this.primaryText, pageColors.primaryText) && LongOps.areEqual(this.secondaryText, pageColors.secondaryText) && LongOps.areEqual(this.outline, pageColors.outline) && LongOps.areEqual(this.action, pageColors.action) && LongOps.areEqual(this.button, pageColors.button) && LongOps.areEqual(this.buttonText, pageColors.buttonText) && LongOps.areEqual(this.selectedCard, pageColors.selectedCard) && LongOps.areEqual(this.disabled, pageColors.disabled) && LongOps.areEqual(this.shadow, pageColors.shadow);
    }

    @Override
    public final int hashCode() {
        int defaultHash = LongOps.defaultHash;
        // Starts from page's hash times 31, folds card through disabled with
        // MessageFormatter.combine and multiplier 31, then adds shadow's Long.hashCode without a
        // further multiply.
        return Long.hashCode(this.shadow) + MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(MessageFormatter.combine(Long.hashCode(this.page) * 31, 31, this.card), 31, this.primaryText), 31, this.secondaryText), 31, this.outline), 31, this.action), 31, this.button), 31, this.buttonText), 31, this.selectedCard), 31, this.disabled);
    }

    @Override
    public final String toString() {
        String pageText = LongOps.format(this.page);
        String cardText = LongOps.format(this.card);
        String primaryTextText = LongOps.format(this.primaryText);
        String secondaryTextText = LongOps.format(this.secondaryText);
        String outlineText = LongOps.format(this.outline);
        String actionText = LongOps.format(this.action);
        // buttonTextColor holds the formatted button field; the buttonText field goes into
        // buttonTextText on the next line.
        String buttonTextColor = LongOps.format(this.button);
        String buttonTextText = LongOps.format(this.buttonText);
        String selectedCardText = LongOps.format(this.selectedCard);
        String disabledText = LongOps.format(this.disabled);
        String shadowText = LongOps.format(this.shadow);
        // The arguments alternate labels and formatted values in field order, ending with shadow
        // and a closing parenthesis.
        StringBuilder builder = StringBuilderKt.builder("PageColors(page=", pageText, ", card=", cardText, ", primaryText=");
        MessageFormatter.append(builder, primaryTextText, ", secondaryText=", secondaryTextText, ", outline=");
        MessageFormatter.append(builder, outlineText, ", action=", actionText, ", button=");
        MessageFormatter.append(builder, buttonTextColor, ", buttonText=", buttonTextText, ", selectedCard=");
        MessageFormatter.append(builder, selectedCardText, ", disabled=", disabledText, ", shadow=");
        return LogFormatter.endWithString(builder, shadowText, ")");
    }
}
