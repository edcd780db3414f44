/*
 * Two-argument function that renders one of three text pieces, chosen by kind. Each constructor
 * fixes kind at 0, 1 or 2 and stores either a string or an inner function in content, plus one
 * long in durationMillis. invoke casts its first argument to j1.o_2 in every case, and for kind 0
 * it also casts the second argument to Integer.
 */
package app.login.check;

import com.briteto.parent.me.PersonalInfoActivity;
import com.yiqicheng.parental.R;

import app.guard3.AppRequestHelper;
import app.ui.common.CommonComposables;
import torsavio.SuperControlScreens;

import h1.u0_2;

public final class TextLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final long durationMillis;
    public final Object content;

    public TextLambda(String text, long fontSize) {
        kind = 0;
        content = text;
        durationMillis = fontSize;
    }

    public TextLambda(String title, long value, int kind) {
        this.kind = 1;
        content = title;
        durationMillis = value;
    }

    public TextLambda(long lineHeight, kotlin.jvm.functions.Function2 innerContent, int kind) {
        this.kind = 2;
        durationMillis = lineHeight;
        content = innerContent;
    }

    @Override
    public final Object invoke(Object scope, Object compositionInt) {
        switch (kind) {
            case 0: {
                String text = (String) content;
                j1.o_2 composer = (j1.o_2) scope;
                int changed = (Integer) compositionInt;
                AppRequestHelper companion = PersonalInfoActivity.bindingFactory;
                // shouldCompose is false only when the low two bits of changed equal 2. For
                // example, changed 2 gives false and changed 3 gives true. Both values go to
                // composerImpl.N, and the branch taken depends on what N returns.
                boolean shouldCompose = (changed & 3) != 2;
                j1.s_2 composerImpl = (j1.s_2) composer;
                if (composerImpl.N(changed & 1, shouldCompose)) {
                    // The font size is computed from the sp_22 dimension each time this branch
                    // runs, while durationMillis is passed to showTextWithIcon as the other long.
                    long fontSize = nh.k.D(R.dimen.sp_22, composerImpl);
                    CommonComposables.showTextWithIcon(text, null, durationMillis, fontSize, null, composerImpl, 0, 18);
                } else {
                    composerImpl.Q();
                }
                return gk.b0_2.a;
            }
            case 1: {
                String text = (String) content;
                SuperControlScreens.StatusLabel(text, durationMillis, ((j1.o_2) scope).getReal(), j1.b_2.r(55));
                return gk.b0_2.a;
            }
            default: {
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) this.content;
                u0_2.c(durationMillis, content, (j1.o_2) scope, j1.b_2.r(1));
                return gk.b0_2.a;
            }
        }
    }
}
