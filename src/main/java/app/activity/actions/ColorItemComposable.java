/*
 * Draws one row of a lazy number list on the temporary access page. It reads the number at the row
 * index, formats it as two digits, and sizes and colours it by its distance from the selected row.
 * The row is handed to drawClickableItem with a remembered LaunchCoroutine as its click callback.
 * That callback launches a coroutine on scope with the row index and the list state.
 */
package app.activity.actions;

import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;

import graphics.LongOps;

import kotlinx.coroutines.CoroutineScope;

import resources.ResourceUtils;

import kotlin.Unit;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListState;

import j1.Composer;
import j1.ComposeEmpty;
import j1.ComposeScope;
import androidx.compose.runtime.State;

import logging.LogFormatter;

import java.util.List;
import java.util.Locale;

public final class ColorItemComposable implements kotlin.jvm.functions.Function4 {
    public final List items;
    public final int selected;
    public final TemporaryAccessActivity activity;
    public final PageColors colors;
    public final float size;
    public final CoroutineScope scope;
    public final LazyListState state;
    public final State selectedState;

    public ColorItemComposable(List items, int selected, TemporaryAccessActivity activity, PageColors colors, float size, CoroutineScope scope, LazyListState state, State selectedState) {
        this.items = items;
        this.selected = selected;
        this.activity = activity;
        this.colors = colors;
        this.size = size;
        this.scope = scope;
        this.state = state;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object itemScope, Object index, Object scope, Object changed) {
        LazyItemScope itemScopeObj = (LazyItemScope) itemScope;
        int i = ((Number) index).intValue();
        ComposeScope composeScope = (ComposeScope) scope;
        int flags = ((Number) changed).intValue();
        PageColors pageColors = this.colors;
        long j = pageColors.secondary;
        // Mask 6 holds itemScope's change state. When neither bit is set, the composer is asked,
        // and 4 (changed) or 2 (unchanged) is stored.
        if ((flags & 6) == 0) {
            flags |= ((Composer) composeScope).changed(itemScopeObj) ? 4 : 2;
        }
        // Mask 48 holds the index's state in the same way: 32 means changed, 16 means unchanged.
        if ((flags & 48) == 0) {
            flags |= ((Composer) composeScope).changedInt(i) ? 32 : 16;
        }
        Composer composer2 = (Composer) composeScope;
        // Worked case: with flags 146 (bits 2, 16 and 128 set, bit 1 clear), the composer may skip
        // the row. Any other combination of those four bits runs the body.
        if (!composer2.shouldExecute(flags & 1, (flags & 147) != 146)) {
            composer2.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // items must have an entry at i, or get throws. The entry must be a Number.
        int theme = ((Number) items.get(i)).intValue();

        composer2.startReplaceGroup(1038805851);
        TemporaryAccessTags tags = TemporaryAccessActivity.Companion;
        // The value in selectedState wins; the selected field is used only while the state holds
        // null.
        Integer num = (Integer) selectedState.getValue();
        // Distance from the selected row; for example, selected 5 and row 3 give 2.
        int iAbs = Math.abs((num != null ? num.intValue() : selected) - i);
        Locale locale = Locale.US;
        // Two-digit zero padding under Locale.US, so 7 is shown as 07.
        String string = LogFormatter.format(new Object[]{theme}, 1, locale, "%02d", "format(...)");
        boolean isSelected = iAbs == 0;

        // Items farther from the selected one are drawn smaller and fainter.
        long fontSize;
        long textColor;
        // Distance 0 uses size 22 and the primary colour. Distance 1 uses size 18 and full
        // secondary. Distance 2 or more uses size 16 and secondary at 0.55 alpha.
        if (iAbs == 0) {
            fontSize = ResourceUtils.textSize(22);
        } else if (iAbs != 1) {
            fontSize = ResourceUtils.textSize(16);
        } else {
            fontSize = ResourceUtils.textSize(18);
        }
        if (iAbs == 0) {
            textColor = pageColors.primary;
        } else {
            textColor = iAbs != 1 ? LongOps.withAlpha(j, 0.55f) : j;
        }
        CoroutineScope launchScope = this.scope;
        // The remembered callback is rebuilt when scope, state or the index changed, so a reused
        // row does not keep launching with an old index.
        boolean cfChanged = composer2.changedInstance(launchScope) | composer2.changed(state)
                | (((flags & 0x70) ^ 48) > 32 && composer2.changedInt(i) || (flags & 48) == 32);
        Object launchCallbackObj = composer2.rememberedValue();
        // ComposeEmpty.INSTANCE marks an empty slot, so the first composition creates the
        // callback.
        if (cfChanged || launchCallbackObj == ComposeEmpty.INSTANCE) {
            launchCallbackObj = new LaunchCoroutine(launchScope, state, i, 0);
            composer2.updateRememberedValue(launchCallbackObj);
        }
        kotlin.jvm.functions.Function0 launchCallback = (kotlin.jvm.functions.Function0) launchCallbackObj;
        activity.drawClickableItem(string, isSelected, fontSize, textColor, size, launchCallback, composer2, 24576);
        // Closes the group opened by startReplaceGroup. The skip path returns before that group is
        // opened, so the two calls stay paired.
        composer2.end(false);
        return Unit.INSTANCE;
    }
}
