// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo (package-private there) under its R8-renamed
// name: one shown level of a cascading menu and its popup window.
package o;

import androidx.appcompat.widget.q2_2;

public final class d_2 {
    public final q2_2 a;

    public d_2(q2_2 window) {
        this.a = window;
    }
}
