// Stand-in for Compose UI's PopupPositionProvider (R8-renamed, in the Java-callable form the app's
// copy uses: IntRect as app.unit.ChildDevice, IntSize and the returned IntOffset packed in longs).
package v3;

import androidx.compose.ui.unit.LayoutDirection;
import app.unit.ChildDevice;

public interface UnitHolder {
    long calculatePosition(ChildDevice anchorBounds, long windowSize, LayoutDirection layoutDirection, long popupContentSize);
}
