package segments

/** A segment of [source] at the given [offsets]. */
class Segment(@JvmField val source: SegmentSource?, @JvmField val offsets: IntArray)
