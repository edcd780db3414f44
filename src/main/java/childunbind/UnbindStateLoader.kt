package childunbind

/**
 * Loads the unbind screen's data: ChildActionCoroutine kind 1 run as a launched block (the manager's
 * loadAsync; the result becomes the screen state, and the loading flags are cleared at the end).
 */
typealias UnbindStateLoader = app.melnelin.LoadRelationshipsTask
