package holders

/** A value held for a later step. */
interface HeldValue
