package com.briteto.parent.temporaryaccess

/** Intent extras of TemporaryAccessActivity (the home menu puts the selected child's id). */
object TemporaryAccessActivityStarter {
    const val EXTRA_CHILD_ID = "child_user_id"
}
