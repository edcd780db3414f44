// Stand-in for an R8-merged helper class: the composite-key-hash update of a layout node, the hash step of
// generated hashCode methods and the string-builder step of generated toString methods.
package f5;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class a_2 {
    private a_2() {
    }

    /** Remembers the composite key hash and applies it to the current node through setter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void w(int hash, Object composerArg, int value, Function2 setter) {
        Composer composer = j1.ComposersKt.composerOf(composerArg);
        composer.updateRememberedValue(Integer.valueOf(hash));
        composer.apply(Integer.valueOf(value), setter);
    }

    /** (hash + Long.hashCode(value)) * factor. */
    public static int a(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** Appends four strings to builder. */
    public static void B(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
