package app.melnelin;

/**
 * Immutable set of twelve colors held as long values. Any field added must also go into equals,
 * hashCode and toString.
 */
public final class PageColors {
    public final long page;
    public final long card;
    public final long primary;
    public final long secondary;
    public final long outline;
    public final long action;
    public final long button;
    public final long buttonText;
    public final long success;
    public final long danger;
    public final long warning;
    public final long disabled;

    public PageColors(long page, long card, long primary, long secondary, long outline, long action, long button, long buttonText, long success, long danger, long warning, long disabled) {
        this.page = page;
        this.card = card;
        this.primary = primary;
        this.secondary = secondary;
        this.outline = outline;
        this.action = action;
        this.button = button;
        this.buttonText = buttonText;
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
        if (!(obj instanceof PageColors)) {
            return false;
        }
        PageColors pageColors = (PageColors) obj;
        // Each field is compared with c2.u_2.c in declaration order; the first mismatch returns
        // false and the rest are not checked.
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
        if (!c2.u_2.c(this.button, pageColors.button)) {
            return false;
        }
        if (!c2.u_2.c(this.buttonText, pageColors.buttonText)) {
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
        // Fields are folded in declaration order, from page outward to warning, and disabled is
        // added last with no further multiplier. Reordering the nested calls changes every hash,
        // so it must stay in step with equals.
        return Long.hashCode(this.disabled) + f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(Long.hashCode(this.page) * 31, 31, this.card), 31, this.primary), 31, this.secondary), 31, this.outline), 31, this.action), 31, this.button), 31, this.buttonText), 31, this.success), 31, this.danger), 31, this.warning);
    }

    @Override
    public final String toString() {
        String pageText = c2.u_2.i(this.page);
        String cardText = c2.u_2.i(this.card);
        String primaryText = c2.u_2.i(this.primary);
        String secondaryText = c2.u_2.i(this.secondary);
        String outlineText = c2.u_2.i(this.outline);
        String actionText = c2.u_2.i(this.action);
        String buttonText = c2.u_2.i(this.button);
        String buttonTextText = c2.u_2.i(this.buttonText);
        String successText = c2.u_2.i(this.success);
        String dangerText = c2.u_2.i(this.danger);
        String warningText = c2.u_2.i(this.warning);
        String disabledText = c2.u_2.i(this.disabled);
        // Builds text of the form "PageColors(page=..., card=..., ..., disabled=...)", with each
        // value rendered by c2.u_2.i. Each later call appends a value, its label and the next
        // label, so the order of the arguments must be kept.
        StringBuilder builder = c4.h_2.m("PageColors(page=", pageText, ", card=", cardText, ", primary=");
        f5.a_2.B(builder, primaryText, ", secondary=", secondaryText, ", outline=");
        f5.a_2.B(builder, outlineText, ", action=", actionText, ", button=");
        f5.a_2.B(builder, buttonText, ", buttonText=", buttonTextText, ", success=");
        f5.a_2.B(builder, successText, ", danger=", dangerText, ", warning=");
        return io.agora.base.internal.video.a_2.l(builder, warningText, ", disabled=", disabledText, ")");
    }
}
