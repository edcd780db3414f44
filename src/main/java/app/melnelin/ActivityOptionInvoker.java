package app.melnelin;

import app.guard3.AppRequestHelper;
import com.briteto.parent.melnelin.MelneLinActivity;

/**
 * kind 0 comes from the MelneLinActivity constructor and calls renderAvatar. kind 1 comes
 * from the Painter constructor and calls d8.l.a. The shared Object fields hold different types per
 * kind and are cast to match.
 */
public final class ActivityOptionInvoker implements kotlin.jvm.functions.Function2 {
    public final Object colors;
    public final Object host;
    public final int kind;
    public final String key;
    public final Object callback;
    public final int flags;
    public final float weight;
    public final int count;
    public final androidx.compose.ui.Modifier style;
    public final Object title;

    public ActivityOptionInvoker(MelneLinActivity host, String key, String title, PageColors colors, float weight, androidx.compose.ui.Modifier style, kotlin.jvm.functions.Function0 callback, int flags, int count) {
        this.kind = 0;
        this.host = host;
        this.key = key;
        this.title = title;
        this.colors = colors;
        this.weight = weight;
        this.style = style;
        this.callback = callback;
        this.flags = flags;
        this.count = count;
    }

    public ActivityOptionInvoker(androidx.compose.ui.graphics.painter.Painter host, String key, androidx.compose.ui.Modifier style, androidx.compose.ui.Alignment title, androidx.compose.ui.layout.ContentScale colors, float weight, androidx.compose.ui.graphics.ColorFilter callback, int flags, int count) {
        this.kind = 1;
        this.host = host;
        this.key = key;
        this.style = style;
        this.title = title;
        this.colors = colors;
        this.weight = weight;
        this.callback = callback;
        this.flags = flags;
        this.count = count;
    }

    private final Object invokeActivity(Object composer, Object changed) {
        AppRequestHelper companion = MelneLinActivity.companion;
        // The lowest bit is set before the value is passed to j1.b_2.r, so flags 6 becomes 7; the
        // other branch does the same.
        int changedFlags = j1.b_2.r(flags | 1);
        ((MelneLinActivity) host).renderAvatar(this.key, (String) this.title, (PageColors) this.colors, this.weight, this.style, (kotlin.jvm.functions.Function0) this.callback, (j1.o_2) composer, changedFlags, this.count);
        return gk.b0_2.a;
    }

    private final Object invokeImage(Object composer, Object changed) {
        int changedFlags = j1.b_2.r(this.flags | 1);
        // count is passed unchanged as the last argument in both branches.
        int defaults = this.count;
        d8.l.a((androidx.compose.ui.graphics.painter.Painter) this.host, this.key, this.style, (androidx.compose.ui.Alignment) this.title, (androidx.compose.ui.layout.ContentScale) this.colors, this.weight, (androidx.compose.ui.graphics.ColorFilter) this.callback, (j1.o_2) composer, changedFlags, defaults);
        return gk.b0_2.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return invokeActivity(obj, obj2);
            default:
                return invokeImage(obj, obj2);
        }
    }
}
