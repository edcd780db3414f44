package segments

/** A source that text segments are cut from. */
interface SegmentSource
