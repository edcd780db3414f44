package app.melnelin;

import app.guard3.AppRequestHelper;
import com.briteto.parent.melnelin.MelneLinActivity;
import app.ui.n3_2;

/**
 * kind 1 comes from the flags-first constructor and forwards to n3_2.b; kind 0 comes from the
 * MelneLinActivity constructor and calls renderFieldRow. The fields are typed Object and cast
 * back per kind, so what a field holds depends on the constructor that filled it.
 */
public final class ActivityActionInvoker implements kotlin.jvm.functions.Function2 {
    public final Object activity;
    public final Object colors;
    public final int flags;
    public final Object tag;
    public final Object title;
    public final int kind;
    public final Object summary;
    public final kotlin.Function callback;

    public ActivityActionInvoker(int flags, kotlin.jvm.functions.Function2 activity, r1.b_2 title, kotlin.jvm.functions.Function2 summary, kotlin.jvm.functions.Function2 tag, androidx.compose.foundation.layout.WindowInsets colors, r1.b_2 callback, int unusedFlags) {
        this.kind = 1;
        this.flags = flags;
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.tag = tag;
        this.colors = colors;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope, Object composable) {
        Object titleValue;
        Object summaryValue;
        Object activityValue;
        switch (kind) {
            case 0:
                titleValue = title;
                summaryValue = summary;

                AppRequestHelper companion = MelneLinActivity.companion;
                // The value passed to j1.b_2.r is fixed per branch (3073 here, 1 below) and does
                // not depend on flags. Here flags is also passed on as the last argument.
                int rowFlags = j1.b_2.r(3073);
                ((MelneLinActivity) activity).renderFieldRow((String) titleValue, (String) summaryValue, (PageColors) colors, (String) tag, (kotlin.jvm.functions.Function0) callback, (j1.o_2) scope, rowFlags, flags);
                return gk.b0_2.a;
            default:
                titleValue = title;
                summaryValue = summary;
                activityValue = activity;

                int componentFlags = j1.b_2.r(1);
                n3_2.b(flags, (kotlin.jvm.functions.Function2) activityValue, (r1.b_2) titleValue, (kotlin.jvm.functions.Function2) summaryValue, (kotlin.jvm.functions.Function2) tag, (androidx.compose.foundation.layout.WindowInsets) colors, (r1.b_2) callback, (j1.o_2) scope, componentFlags);
                return gk.b0_2.a;
        }
    }

    public ActivityActionInvoker(MelneLinActivity activity, String title, String summary, PageColors colors, String tag, kotlin.jvm.functions.Function0 callback, int unusedFlags, int flags) {
        this.kind = 0;
        this.activity = activity;
        this.title = title;
        this.summary = summary;
        this.colors = colors;
        this.tag = tag;
        this.callback = callback;
        this.flags = flags;
    }
}
