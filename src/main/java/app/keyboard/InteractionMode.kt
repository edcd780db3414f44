package app.keyboard

/** What the handles of a text field currently show: nothing, a selection, or the cursor. */
enum class InteractionMode { None, Selection, Cursor }
