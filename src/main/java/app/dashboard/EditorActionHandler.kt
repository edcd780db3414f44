/*
 * Handles the keyboard action key for several search or input fields, with the mode passed at
 * construction naming the owner type that target is cast to. Modes 0 to 2 accept Next, Done,
 * Search, Go or an Enter key event, hide the keyboard through the input method service and clear
 * the search field's focus; modes 4 and 5 accept only Done and also clear search results; mode 3
 * posts text on any action; other modes serve a bottom-sheet dialog. Returning true consumes the
 * action, while false leaves the default editor handling in place.
 */
package app.dashboard

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.compose.shader.WebBrowseHistoryFragment
import app.remoteaudio.ui.TweetPostHandler
import app.ui.dialog.BottomSheetListDialog
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.twitter.sdk.android.tweetcomposer.ComposerView

/**
 * target must match the mode, for example NoticeDataFragment for 0; a mismatch throws
 * ClassCastException at the cast.
 */
class EditorActionHandler(private val target: Any, private val mode: Int) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (this.mode) {
            0 -> {
                val uI = target as NoticeDataFragment
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_GO || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE, so the cast to
                    // InputMethodManager holds.
                    val inputMethodManager =
                        uI.requireContext().getSystemService("input_method")
                    (inputMethodManager as InputMethodManager).hideSoftInputFromWindow(
                        uI.binding.etSearch.windowToken, 0
                    )
                    // Focus is cleared so the field no longer shows as active; the typed text is
                    // kept.
                    uI.binding.etSearch.clearFocus()
                    return true
                }
                return false
            }

            1 -> {
                val uI2 = target as UseLogFragment
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_GO || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val inputMethodManager2 =
                        uI2.requireContext().getSystemService("input_method")
                    (inputMethodManager2 as InputMethodManager).hideSoftInputFromWindow(
                        uI2.binding.etSearch.windowToken, 0
                    )
                    uI2.binding.etSearch.clearFocus()
                    return true
                }
                return false
            }

            2 -> {
                val webBrowseHistoryFragment = target as WebBrowseHistoryFragment
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_GO || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val inputMethodManager3 =
                        webBrowseHistoryFragment.requireContext().getSystemService("input_method")
                    (inputMethodManager3 as InputMethodManager).hideSoftInputFromWindow(
                        webBrowseHistoryFragment.binding.etSearch.windowToken, 0
                    )
                    webBrowseHistoryFragment.binding.etSearch.clearFocus()
                    return true
                }
                return false
            }

            3 -> {
                // Unlike the other modes there is no action-id check, so every editor action,
                // including ones from key events, passes getTweetText() to uploadTweet and is
                // consumed.
                val composerView = target as ComposerView
                (composerView.k as TweetPostHandler).uploadTweet(composerView.getTweetText())
                return true
            }

            4 -> {
                val geofenceSetActivity = target as GeofenceSetActivity
                // Enter key events and Search or Go actions fall through as unhandled here, since
                // only Done is checked.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false
                }
                geofenceSetActivity.hideKeyboard()
                geofenceSetActivity.binding.etSearch.clearFocus()
                // After hiding the keyboard and clearing focus, the search results are cleared
                // too.
                geofenceSetActivity.clearSearchResults()
                return true
            }

            5 -> {
                val googleGeofenceSetActivity = target as GoogleGeofenceSetActivity
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false
                }
                googleGeofenceSetActivity.hideKeyboard()
                googleGeofenceSetActivity.binding.etSearch.clearFocus()
                googleGeofenceSetActivity.clearSearchResults()
                return true
            }

            else -> {
                // Fallback for every mode not listed above; Next is not accepted here, and only
                // the keyboard is hidden, using the dialog content view's window token, with focus
                // left unchanged.
                val bottomSheetListDialog = target as BottomSheetListDialog
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_GO || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    val inputMethodManager4 =
                        bottomSheetListDialog.context.getSystemService("input_method")
                    (inputMethodManager4 as InputMethodManager).hideSoftInputFromWindow(
                        bottomSheetListDialog.contentView.windowToken, 0
                    )
                    return true
                }
                return false
            }
        }
    }
}
