// Stand-in for androidx.appcompat.view.menu.MenuWrapperICS (served): a framework Menu over a SupportMenu.
package menus;

import android.content.Context;

import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenu;

public class MenuWrapper extends MenuWrapperICS {
    public MenuWrapper(Context context, SupportMenu menu) {
        super(context, menu);
    }
}
