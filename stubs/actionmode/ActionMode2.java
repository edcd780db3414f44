// Stand-in for androidx.appcompat.view.ActionMode (served) under the name the decompiled code uses:
// the support action mode that app.data.LocationGeoDao wraps for a framework ActionMode.Callback.
package actionmode;

public abstract class ActionMode2 extends androidx.appcompat.view.ActionMode {
}
