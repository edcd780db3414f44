package app.listener

/**
 * Told by AppUpdateManager about update checks.
 */
interface UpdateListener
