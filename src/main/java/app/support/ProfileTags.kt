package app.support

import com.facebook.Profile

/** Log tag of the third-party profile code (the SDK's Profile TAG, shrunk to `i`). */
internal val Profile.Companion.i: String
    get() = "Profile"
