package unbindstate

/** The per-child repository the unbind manager reads from (its refresh jobs are keyed by childKey). */
internal typealias UnbindRepository = app.cyreria.MelneLinRepository
