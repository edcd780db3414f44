package ranges

/** An inclusive range of positions, min..max. */
class SlotRange(@JvmField val min: Int, @JvmField val max: Int) {
    constructor(other: SlotRange) : this(other.min, other.max)
}
