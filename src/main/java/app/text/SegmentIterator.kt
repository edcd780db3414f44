package app.text

import app.text.segment.BoundaryFinder
import java.text.BreakIterator

/**
 * Grapheme-cluster boundaries of one text, built on [following] and [preceding] (each returns the
 * next boundary after, or the last one before, a position, or BreakIterator.DONE when there is
 * none). The text's start and end are boundaries but neither starts nor ends a segment in the
 * direction that runs past them.
 */
abstract class SegmentIterator : BoundaryFinder {
    abstract fun following(position: Int): Int

    abstract fun preceding(position: Int): Int

    override fun previousStartBoundary(offset: Int): Int = preceding(offset)

    override fun previousEndBoundary(offset: Int): Int {
        val boundary = preceding(offset)
        // The text start ends no segment.
        return if (boundary == BreakIterator.DONE || boundary == 0) BreakIterator.DONE else boundary
    }

    override fun nextStartBoundary(offset: Int): Int {
        val boundary = following(offset)
        // A boundary with nothing after it is the text end, which starts no segment.
        if (boundary == BreakIterator.DONE || following(boundary) == BreakIterator.DONE) return BreakIterator.DONE
        return boundary
    }

    override fun nextEndBoundary(offset: Int): Int = following(offset)
}
