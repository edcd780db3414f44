package app.observers;

import android.database.DataSetObserver;

import androidx.appcompat.widget.q2_2;
import androidx.appcompat.widget.s3_2;
import androidx.viewpager.widget.ViewPager;

/**
 * One observer serves several targets; kind picks the cast applied to target, so kind and target
 * must match or the cast throws ClassCastException.
 */
public final class ObserverDispatcher extends DataSetObserver {
    // Selects which kind of target the notifications are forwarded to.
    public final int kind;
    public final Object target;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void noop() {
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                ((ViewPager) this.target).e();
                return;
            case 1:
                q2_2 popup = (q2_2) this.target;
                // A changed data set only refreshes the popup while it is showing; a hidden popup
                // is left untouched.
                if (popup.A.isShowing()) {
                    popup.m();
                    return;
                }
                return;
            case 2:
                s3_2 adapter = (s3_2) this.target;
                // The flag is set before notifying so anything reacting to the notification reads
                // the new value; onInvalidated sets it back to false.
                adapter.b = true;
                adapter.notifyDataSetChanged();
                return;
            default:
                xl.a_2 owner = (xl.a_2) this.target;
                ul.a_2 state = owner.g;
                // The count is reset from the array length and both collections are cleared before
                // owner.a() runs, so a() starts from fresh state.
                state.c = ((i9.c_2) owner.f).b.length;
                state.a.clear();
                state.b.clear();
                owner.a();
                return;
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        switch (this.kind) {
            case 0:
                ((ViewPager) this.target).e();
                return;
            case 1:
                ((q2_2) this.target).dismiss();
                return;
            case 2:
                s3_2 adapter = (s3_2) this.target;
                adapter.b = false;
                adapter.notifyDataSetInvalidated();
                return;
            default:
                // Other kinds ignore invalidation.
                return;
        }
    }
}
