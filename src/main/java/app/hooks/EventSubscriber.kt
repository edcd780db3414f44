package app.hooks

/**
 * Marks an object that is registered to receive hub or push events through its callback methods.
 */
interface EventSubscriber
