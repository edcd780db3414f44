/*
 * Immutable set of thirteen colour values that the membership sections receive, with value
 * equality, hashing and a readable string covering all of them.
 */
package app.membership;

public final class PageColors {
    public final long page;
    public final long card;
    public final long primaryText;
    public final long secondaryText;
    public final long action;
    public final long button;
    public final long buttonText;
    public final long divider;
    public final long heroStart;
    public final long heroEnd;
    public final long heroText;
    public final long selectedPlan;
    public final long iconBackground;

    /**
     * All thirteen parameters are long and assigned by position, so swapping two arguments still
     * compiles. Callers must keep the exact order from page to iconBackground.
     */
    public PageColors(long page, long card, long primaryText, long secondaryText, long action, long button, long buttonText, long divider, long heroStart, long heroEnd, long heroText, long selectedPlan, long iconBackground) {
        this.page = page;
        this.card = card;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.action = action;
        this.button = button;
        this.buttonText = buttonText;
        this.divider = divider;
        this.heroStart = heroStart;
        this.heroEnd = heroEnd;
        this.heroText = heroText;
        this.selectedPlan = selectedPlan;
        this.iconBackground = iconBackground;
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
        // Each field is compared with c2.u_2.c in declaration order, and the check stops at the
        // first mismatch. Two instances are equal only when all thirteen pairs pass; any argument
        // that is not a PageColors, including null, gives false.
        if (!c2.u_2.c(this.page, pageColors.page) || !c2.u_2.c(this.card, pageColors.card) || !c2.u_2.c(this.primaryText, pageColors.primaryText) || !c2.u_2.c(this.secondaryText, pageColors.secondaryText) || !c2.u_2.c(this.action, pageColors.action) || !c2.u_2.c(this.button, pageColors.button) || !c2.u_2.c(this.buttonText, pageColors.buttonText) || !c2.u_2.c(this.divider, pageColors.divider) || !c2.u_2.c(this.heroStart, pageColors.heroStart) || !c2.u_2.c(this.heroEnd, pageColors.heroEnd) || !c2.u_2.c(this.heroText, pageColors.heroText) || !c2.u_2.c(this.selectedPlan, pageColors.selectedPlan) || !c2.u_2.c(this.iconBackground, pageColors.iconBackground)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int colorSeed = c2.u_2.h;
        // The hash starts from Long.hashCode(page) times 31 and folds card through selectedPlan
        // one at a time with f5.a_2.a and multiplier 31. Long.hashCode(iconBackground) is added
        // last, so adding or reordering fields changes the resulting values.
        return Long.hashCode(this.iconBackground) + f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(f5.a_2.a(Long.hashCode(this.page) * 31, 31, this.card), 31, this.primaryText), 31, this.secondaryText), 31, this.action), 31, this.button), 31, this.buttonText), 31, this.divider), 31, this.heroStart), 31, this.heroEnd), 31, this.heroText), 31, this.selectedPlan);
    }

    @Override
    public final String toString() {
        // Each colour is first turned into text with c2.u_2.i, in field order.
        String text = c2.u_2.i(this.page);
        String text2 = c2.u_2.i(this.card);
        String text3 = c2.u_2.i(this.primaryText);
        String text4 = c2.u_2.i(this.secondaryText);
        String text5 = c2.u_2.i(this.action);
        String text6 = c2.u_2.i(this.button);
        String text7 = c2.u_2.i(this.buttonText);
        String text8 = c2.u_2.i(this.divider);
        String text9 = c2.u_2.i(this.heroStart);
        String text10 = c2.u_2.i(this.heroEnd);
        String text11 = c2.u_2.i(this.heroText);
        String text12 = c2.u_2.i(this.selectedPlan);
        String text13 = c2.u_2.i(this.iconBackground);
        // Labels and texts are interleaved in declaration order, two fields per f5.a_2.B call,
        // giving PageColors(page=..., card=..., ..., iconBackground=...).
        StringBuilder newBuilder = c4.h_2.m("PageColors(page=", text, ", card=", text2, ", primaryText=");
        f5.a_2.B(newBuilder, text3, ", secondaryText=", text4, ", action=");
        f5.a_2.B(newBuilder, text5, ", button=", text6, ", buttonText=");
        f5.a_2.B(newBuilder, text7, ", divider=", text8, ", heroStart=");
        f5.a_2.B(newBuilder, text9, ", heroEnd=", text10, ", heroText=");
        f5.a_2.B(newBuilder, text11, ", selectedPlan=", text12, ", iconBackground=");
        return v2.k0_2.n(newBuilder, text13, ")");
    }
}
