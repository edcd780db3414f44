/*
 * Holds seventeen final long color values for the strategy rule list screens, with equality,
 * hashing and text form built from all of them. equals checks the fields in declaration order
 * through c2.u_2.c and stops at the first mismatch. hashCode seeds with
 * Long.hashCode(pageBackground) * 31, threads the next fifteen fields with 31 through nested
 * f5.a_2.a calls, and adds Long.hashCode(disabled) last. A field added or removed has to be
 * changed in the constructor and in all three methods.
 */
package app.strategy.ui;

public final class StrategyListColors {
    /**
     * Each value goes through c2.u_2.c in equals and c2.u_2.i in toString rather than being
     * handled as a raw long.
     */
    public final long pageBackground;
    public final long cardBackground;
    public final long primaryText;
    public final long firstText;
    public final long secondaryText;
    public final long outline;
    public final long cardOutline;
    public final long action;
    public final long buttonBackground;
    public final long buttonText;
    public final long infoBackground;
    public final long infoOutline;
    public final long infoText;
    public final long iconSoftBackground;
    public final long shadow;
    public final long enabled;
    public final long disabled;

    /**
     * All seventeen parameters are long and positional, so swapping two arguments still compiles
     * but assigns colors to the wrong fields.
     */
    public StrategyListColors(long pageBackground, long cardBackground, long primaryText, long firstText, long secondaryText, long outline, long cardOutline, long action, long buttonBackground, long buttonText, long infoBackground, long infoOutline, long infoText, long iconSoftBackground, long shadow, long enabled, long disabled) {
        this.pageBackground = pageBackground;
        this.cardBackground = cardBackground;
        this.primaryText = primaryText;
        this.firstText = firstText;
        this.secondaryText = secondaryText;
        this.outline = outline;
        this.cardOutline = cardOutline;
        this.action = action;
        this.buttonBackground = buttonBackground;
        this.buttonText = buttonText;
        this.infoBackground = infoBackground;
        this.infoOutline = infoOutline;
        this.infoText = infoText;
        this.iconSoftBackground = iconSoftBackground;
        this.shadow = shadow;
        this.enabled = enabled;
        this.disabled = disabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also false for null, since instanceof fails on null. No subclass can exist because the
        // class is final.
        if (!(obj instanceof StrategyListColors)) {
            return false;
        }
        StrategyListColors strategyListColors = (StrategyListColors) obj;
        // Because of short-circuit order, the first differing field, starting from pageBackground,
        // ends the comparison.
        if (!c2.u_2.c(this.pageBackground, strategyListColors.pageBackground) || !c2.u_2.c(this.cardBackground, strategyListColors.cardBackground) || !c2.u_2.c(this.primaryText, strategyListColors.primaryText) || !c2.u_2.c(this.firstText, strategyListColors.firstText) || !c2.u_2.c(this.secondaryText, strategyListColors.secondaryText) || !c2.u_2.c(this.outline, strategyListColors.outline) || !c2.u_2.c(this.cardOutline, strategyListColors.cardOutline) || !c2.u_2.c(this.action, strategyListColors.action) || !c2.u_2.c(this.buttonBackground, strategyListColors.buttonBackground) || !c2.u_2.c(this.buttonText, strategyListColors.buttonText) || !c2.u_2.c(this.infoBackground, strategyListColors.infoBackground) || !c2.u_2.c(this.infoOutline, strategyListColors.infoOutline) || !c2.u_2.c(this.infoText, strategyListColors.infoText) || !c2.u_2.c(this.iconSoftBackground, strategyListColors.iconSoftBackground) || !c2.u_2.c(this.shadow, strategyListColors.shadow) || !c2.u_2.c(this.enabled, strategyListColors.enabled) || !c2.u_2.c(this.disabled, strategyListColors.disabled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int colorConstant = c2.u_2.h;
        // The calls nest innermost-first: the innermost call receives cardBackground and the
        // outermost receives enabled, so the nesting depth must stay at fifteen.
        int result = f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(Long.hashCode(this.pageBackground) * 31, 31, this.cardBackground), 31, this.primaryText), 31, this.firstText), 31, this.secondaryText), 31, this.outline), 31, this.cardOutline), 31, this.action), 31, this.buttonBackground), 31, this.buttonText), 31, this.infoBackground), 31, this.infoOutline), 31, this.infoText), 31, this.iconSoftBackground), 31, this.shadow), 31, this.enabled);
        // disabled is added without a further multiply by 31, unlike the fields before it.
        return Long.hashCode(this.disabled) + result;
    }

    @Override
    public final String toString() {
        String i2 = c2.u_2.i(this.pageBackground);
        String i3 = c2.u_2.i(this.cardBackground);
        String i4 = c2.u_2.i(this.primaryText);
        String i5 = c2.u_2.i(this.firstText);
        String i6 = c2.u_2.i(this.secondaryText);
        String i7 = c2.u_2.i(this.outline);
        String i8 = c2.u_2.i(this.cardOutline);
        String i9 = c2.u_2.i(this.action);
        String i10 = c2.u_2.i(this.buttonBackground);
        String i11 = c2.u_2.i(this.buttonText);
        String i12 = c2.u_2.i(this.infoBackground);
        String i13 = c2.u_2.i(this.infoOutline);
        String i14 = c2.u_2.i(this.infoText);
        String i15 = c2.u_2.i(this.iconSoftBackground);
        String i16 = c2.u_2.i(this.shadow);
        String i17 = c2.u_2.i(this.enabled);
        String i18 = c2.u_2.i(this.disabled);
        // The literal labels are ordered so that each value sits after its own name. Moving a
        // field means moving both its label and its variable.
        StringBuilder m = c4.h_2.m("StrategyListColors(pageBackground=", i2, ", cardBackground=", i3, ", primaryText=");
        f5.a_2.B(m, i4, ", firstText=", i5, ", secondaryText=");
        f5.a_2.B(m, i6, ", outline=", i7, ", cardOutline=");
        f5.a_2.B(m, i8, ", action=", i9, ", buttonBackground=");
        f5.a_2.B(m, i10, ", buttonText=", i11, ", infoBackground=");
        f5.a_2.B(m, i12, ", infoOutline=", i13, ", infoText=");
        f5.a_2.B(m, i14, ", iconSoftBackground=", i15, ", shadow=");
        f5.a_2.B(m, i16, ", enabled=", i17, ", disabled=");
        return v2.k0_2.n(m, i18, ")");
    }
}
