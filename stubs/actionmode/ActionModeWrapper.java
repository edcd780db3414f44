// Stand-in for androidx.appcompat.view.SupportActionModeWrapper (served): a framework ActionMode over a
// support one; wrappedMode is the support mode it wraps.
package actionmode;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeWrapper extends SupportActionModeWrapper {
    public final ActionMode2 wrappedMode;

    public ActionModeWrapper(Context context, ActionMode2 mode) {
        super(context, mode);
        this.wrappedMode = mode;
    }
}
