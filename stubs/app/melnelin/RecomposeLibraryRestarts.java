// Stand-in for the served libraries' restartable composables whose restart lambdas R8 merged into
// app.melnelin.ComposeRecomposeLambda. Each hands on to the library's own member with the real composer: public
// ones directly, internal ones by their JVM names, private ones by reflection.
// Kinds 3/4: lifecycle-compose's LifecycleStartEffectImpl / LifecycleResumeEffectImpl (private);
// 6/7: foundation's ContextMenuColumnBuilder / ContextMenuColumn (internal); 8: material3's BasicTooltip
// WrappedAnchor (private; R8 had folded its constant arguments: enableUserInput true, hasAction false, no modifier);
// 10: foundation's LazyLayoutItemContentFactory SkippableItem (private); 11/17: SaveableStateProvider of
// runtime-saveable's SaveableStateHolderImpl and foundation's LazySaveableStateHolder (both SaveableStateHolders);
// 15: foundation's TextLinkScope.StyleAnnotation (private); 20: foundation's text context menu OpenContextMenu
// (private).
package app.melnelin;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUi_androidKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RecomposeLibraryRestarts {
    private RecomposeLibraryRestarts() {
    }

    private static Method method(String owner, String name, Class<?>... types) {
        try {
            Method m = Class.forName(owner).getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Composer composer(Object composer) {
        return j1.ComposersKt.composerOf(composer);
    }

    private static final String LIFECYCLE_EFFECTS = "androidx.lifecycle.compose.LifecycleEffectKt";

    /** The restart body of LifecycleStartEffectImpl(owner, scope, effects). */
    public static Object lifecycleStartEffect(Object owner, Object scope, Function1 effects, int changed, Object composer, int force) {
        call(method(LIFECYCLE_EFFECTS, "LifecycleStartEffectImpl", androidx.lifecycle.LifecycleOwner.class,
                        androidx.lifecycle.compose.LifecycleStartStopEffectScope.class, Function1.class, Composer.class, int.class),
                null, owner, scope, effects, composer(composer), runtime.ComposeSlots.changedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /** The restart body of LifecycleResumeEffectImpl(owner, scope, effects). */
    public static Object lifecycleResumeEffect(Object owner, Object scope, Function1 effects, int changed, Object composer, int force) {
        call(method(LIFECYCLE_EFFECTS, "LifecycleResumeEffectImpl", androidx.lifecycle.LifecycleOwner.class,
                        androidx.lifecycle.compose.LifecycleResumePauseEffectScope.class, Function1.class, Composer.class, int.class),
                null, owner, scope, effects, composer(composer), runtime.ComposeSlots.changedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /** ContextMenuColumnBuilder(modifier, colors, builder). */
    public static void contextMenuColumnBuilder(Modifier modifier, ContextMenuColors colors, Function1 builder, Object composer, int changed, int defaults) {
        ContextMenuUi_androidKt.ContextMenuColumnBuilder(modifier, colors, builder, composer(composer), changed, defaults);
    }

    /** ContextMenuColumn(colors, modifier) { content }. */
    public static void contextMenuColumn(ContextMenuColors colors, Modifier modifier, Function3 content, Object composer, int changed) {
        ContextMenuUi_androidKt.ContextMenuColumn(colors, modifier, content, composer(composer), changed, 0);
    }

    /**
     * The tooltip's anchor: WrappedAnchor(enableUserInput = true, state, forceKeyboardFocusable, hasAction = false,
     * Modifier, content). The changed bits of R8's three-argument form do not line up with the library's six, so only
     * the forced bit is passed on.
     */
    public static void tooltipAnchor(Object state, Object forceKeyboardFocusable, Function2 content, Object composer, int changed) {
        call(method("androidx.compose.material3.internal.BasicTooltipKt", "WrappedAnchor", boolean.class,
                        androidx.compose.material3.TooltipState.class, androidx.compose.runtime.MutableState.class, boolean.class,
                        Modifier.class, Function2.class, Composer.class, int.class, int.class),
                null, true, state, forceKeyboardFocusable, false, Modifier.Companion, content, composer(composer), changed & 1, 0);
    }

    /** SkippableItem(itemProvider, key, index, contentKey) of a lazy layout item. */
    public static void skippableItem(Object itemProvider, Object key, int index, Object contentKey, Object composer, int changed) {
        call(method("androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt", "SkippableItem-JVlU9Rs",
                        androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider.class, Object.class, int.class, Object.class,
                        Composer.class, int.class),
                null, itemProvider, key, index, contentKey, composer(composer), changed);
    }

    /** holder.SaveableStateProvider(key) { content }. */
    public static void saveableStateProvider(Object holder, Object key, Function2 content, Object composer, int changed) {
        ((SaveableStateHolder) holder).SaveableStateProvider(key, content, composer(composer), changed);
    }

    /** scope.StyleAnnotation(keys, block) of a text's link scope. */
    public static void styleAnnotation(TextLinkScope scope, Object[] keys, Function1 block, Object composer, int changed) {
        call(method("androidx.compose.foundation.text.TextLinkScope", "StyleAnnotation", Object[].class, Function1.class,
                        Composer.class, int.class),
                scope, keys, block, composer(composer), changed);
    }

    /** OpenContextMenu(session, dataProvider, anchorLayoutCoordinates): the open text context menu's dropdown. */
    public static void openContextMenu(Object session, Object dataProvider, Function0 anchorLayoutCoordinates, Object composer, int changed) {
        call(method("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt",
                        "OpenContextMenu", androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession.class,
                        androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider.class, Function0.class,
                        Composer.class, int.class),
                null, session, dataProvider, anchorLayoutCoordinates, composer(composer), changed);
    }
}
