// Stand-in for appcompat's CascadingMenuPopup (package-private there) under its R8-renamed name: the shown
// menu levels (i) and the anchor they were shown from (p).
package o;

import android.view.View;
import java.util.ArrayList;

public class e_2 {
    /** The shown menu levels, outermost first. */
    public final ArrayList<d_2> i = new ArrayList<>();
    /** The view the menu was shown from. */
    public View p;

    /** isShowing(): the outermost level is shown. */
    public boolean a() {
        return !i.isEmpty() && i.get(0).a.isShowing();
    }

    /** Dismisses every shown level, innermost first. */
    public void dismiss() {
        for (int n = i.size() - 1; n >= 0; n--) {
            d_2 info = i.get(n);
            if (info.a.isShowing()) {
                info.a.dismiss();
            }
        }
    }
}
