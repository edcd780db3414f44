package cloud

/** Something that can be placed in a callback slot of a SyncBundle. */
interface SyncCallback
