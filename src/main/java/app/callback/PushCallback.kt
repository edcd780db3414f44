package app.callback

/**
 * Receives push events from PushCommandManager.
 */
interface PushCallback
