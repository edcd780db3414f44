package state

/**
 * Marks an object that holds screen state; DispatchHelper.checkTarget only checks that its target is one.
 */
interface StateHolder
