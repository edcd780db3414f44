// Stand-in for com.google.android.material.resources.TextAppearanceFontCallback under its renamed name: the
// callbacks of app/font extend it, so it is the real callback type.
package sh;

import com.google.android.material.resources.TextAppearanceFontCallback;

public abstract class FontLoadCallback extends TextAppearanceFontCallback {
}
