// Stand-in for an XPopup internal runnable (not served), under the R8 name the code uses:
// kind 2 closes the given drawer, any other kind opens it.
package a6;

import com.lxj.xpopup.widget.PopupDrawerLayout;

public final class d_2 implements Runnable {
    private final PopupDrawerLayout layout;
    private final int kind;

    public d_2(PopupDrawerLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            layout.close();
        } else {
            layout.open();
        }
    }
}
