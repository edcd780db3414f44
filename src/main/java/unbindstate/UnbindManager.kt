package unbindstate

/**
 * The unbind screen's manager for one child: the child-unbind mode of ChildUnbindManager, built from
 * the guardian count, the child user id and whether the current guardian is the master.
 */
typealias UnbindManager = app.cyreria.ChildUnbindManager
