// Stand-in for appcompat's MenuPopupWindow under its R8-renamed name: the real popup window, with its modal flag
// kept in field z (the compiled callers read it as a field) and show() under its renamed name m().
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class q2_2 extends MenuPopupWindow {
    /** Whether the popup is modal (follows setModal). */
    public boolean z;

    public q2_2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setModal(boolean modal) {
        super.setModal(modal);
        z = modal;
    }

    /** show(). */
    public void m() {
        show();
    }
}
