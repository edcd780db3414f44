// Stand-in for androidx.appcompat.view.menu.MenuItemWrapperICS (served): a framework MenuItem over a
// SupportMenuItem.
package menus;

import android.content.Context;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.core.internal.view.SupportMenuItem;

public class MenuItemWrapper extends MenuItemWrapperICS {
    public MenuItemWrapper(Context context, SupportMenuItem item) {
        super(context, item);
    }
}
