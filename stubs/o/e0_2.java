// Stand-in for appcompat's StandardMenuPopup (package-private there) under its R8-renamed name: a one-level
// menu shown in popup window i from view n.
package o;

import android.view.View;
import androidx.appcompat.widget.q2_2;

public class e0_2 {
    public final q2_2 i;
    /** The view the menu was shown from. */
    public View n;

    public e0_2(q2_2 popup) {
        this.i = popup;
    }

    /** isShowing(). */
    public boolean a() {
        return i.isShowing();
    }

    public void dismiss() {
        if (a()) {
            i.dismiss();
        }
    }
}
