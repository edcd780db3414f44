// Stand-in for androidx.appcompat.view.ActionMode.Callback (served) under the name and method names the
// decompiled code uses (app.data.LocationGeoDao implements it as SupportActionModeWrapper.CallbackWrapper).
package actionmode;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback {
    boolean onCreateActionMode(ActionMode2 mode, Menu menu);

    boolean onPrepareActionMode(ActionMode2 mode, Menu menu);

    boolean onActionItemClicked2(ActionMode2 mode, MenuItem item);

    void onDestroyActionMode2(ActionMode2 mode);
}
