// Stand-in for Compose foundation's MouseSelectionObserver (R8-renamed `app.coroutine.SettingPolicy`, internal in
// the served foundation): what a text field does with mouse selection gestures.
package app.coroutine;

public interface SettingPolicy extends androidx.compose.foundation.text.selection.MouseSelectionObserver {
}
