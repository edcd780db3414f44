package app.melnelin

// Names under which the settings screen's content reaches classes that already exist here.

/** Click on a snapshot row: MelneLinAction 3 avatar, 4 name, 5 version, 6 age. */
typealias SnapshotClickHandler = MelneLinAction

/** Screen-level click: the MelneLinActionLambda kinds (13 dismiss dialog, 19 open age section ...). */
internal typealias ActivityClickHandler = MelneLinActionLambda

/** Button click of the dialogs and sheets (same kinds as MelneLinActionLambda). */
internal typealias MelneLinClickAction = MelneLinActionLambda

/** Text of the dialog / sheet buttons. */
typealias MelneLinButtonContent = DialogButtonContent

/** Value callbacks of the toggles and text fields (6 icon, 7 pause, 5 name text). */
typealias ToggleHandler = MelneLinCallback2
typealias MelneLinValueCallback = MelneLinCallback2
