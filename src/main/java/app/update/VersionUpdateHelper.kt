package app.update

/** The update tasks name the app's update manager VersionUpdateHelper. */
typealias VersionUpdateHelper = AppUpdateManager
