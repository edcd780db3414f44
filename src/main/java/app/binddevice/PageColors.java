/*
 * A value object holding eleven long color values for the bind-device page. equals compares every
 * field through c2.u_2.c in declaration order and stops at the first mismatch. hashCode folds the
 * same eleven fields with multiplier 31, and toString renders each field through c2.u_2.i. A field
 * added to the class must be threaded through all three methods for them to stay consistent.
 */
package app.binddevice;

public final class PageColors {
    public final long page;
    public final long card;
    public final long primary;
    public final long secondary;
    public final long outline;

    public final long action;
    public final long actionText;
    public final long buttonStart;
    public final long buttonEnd;
    public final long buttonText;
    public final long danger;

    /**
     * The parameter order matches the field order used by equals, hashCode and toString. All
     * eleven values are required, and none is checked.
     */
    public PageColors(long page, long card, long primary, long secondary, long outline, long action, long actionText, long buttonStart, long buttonEnd, long buttonText, long danger) {
        this.page = page;
        this.card = card;
        this.primary = primary;
        this.secondary = secondary;
        this.outline = outline;
        this.action = action;
        this.actionText = actionText;
        this.buttonStart = buttonStart;
        this.buttonEnd = buttonEnd;
        this.buttonText = buttonText;
        this.danger = danger;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check skips all eleven comparisons when an object is compared with itself.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof PageColors)) {
            return false;
        }
        PageColors pageColors = (PageColors) obj;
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
        if (!c2.u_2.c(this.actionText, pageColors.actionText)) {
            return false;
        }
        if (!c2.u_2.c(this.buttonStart, pageColors.buttonStart)) {
            return false;
        }
        if (!c2.u_2.c(this.buttonEnd, pageColors.buttonEnd)) {
            return false;
        }
        if (!c2.u_2.c(this.buttonText, pageColors.buttonText)) {
            return false;
        }
        if (!c2.u_2.c(this.danger, pageColors.danger)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int seed = c2.u_2.h;
        // The hash starts from page's Long.hashCode times 31. Each f5.a_2.a call takes the running
        // value, 31 and the next field, and danger's Long.hashCode is added outside the nesting.
        // Only fields that equals compares may be fed in here, or equal objects could hash
        // differently.
        return Long.hashCode(this.danger) + f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(Long.hashCode(this.page) * 31, 31, this.card), 31, this.primary), 31, this.secondary), 31, this.outline), 31, this.action), 31, this.actionText), 31, this.buttonStart), 31, this.buttonEnd), 31, this.buttonText);
    }

    @Override
    public final String toString() {
        String pageText = c2.u_2.i(this.page);
        String cardText = c2.u_2.i(this.card);
        String primaryText = c2.u_2.i(this.primary);
        String secondaryText = c2.u_2.i(this.secondary);
        String outlineText = c2.u_2.i(this.outline);
        String actionColorText = c2.u_2.i(this.action);
        String actionTextText = c2.u_2.i(this.actionText);
        String buttonStartText = c2.u_2.i(this.buttonStart);
        String buttonEndText = c2.u_2.i(this.buttonEnd);
        String buttonTextText = c2.u_2.i(this.buttonText);
        String dangerText = c2.u_2.i(this.danger);
        // The builder starts with the page and card values and the primary label. Each f5.a_2.B
        // call appends a value, a label, a value and the next label, so labels and values must
        // stay in step. v2.k0_2.n appends danger and the closing parenthesis.
        StringBuilder builder = c4.h_2.m("PageColors(page=", pageText, ", card=", cardText, ", primary=");
        f5.a_2.B(builder, primaryText, ", secondary=", secondaryText, ", outline=");
        f5.a_2.B(builder, outlineText, ", action=", actionColorText, ", actionText=");
        f5.a_2.B(builder, actionTextText, ", buttonStart=", buttonStartText, ", buttonEnd=");
        f5.a_2.B(builder, buttonEndText, ", buttonText=", buttonTextText, ", danger=");
        return v2.k0_2.n(builder, dangerText, ")");
    }
}
