/*
 * Adapts a MultiRoleHolder to the platform SegmentFinder. Each of the four boundary queries is
 * forwarded with the same offset, and the answer is returned unchanged, so every boundary rule
 * comes from the holder.
 */
package app.text.segment;

import android.text.SegmentFinder;

import app.data.MultiRoleHolder;

public final class SegmentFinderAdapter extends SegmentFinder {

    public final MultiRoleHolder boundaries;

    public SegmentFinderAdapter(MultiRoleHolder boundaries) {
        this.boundaries = boundaries;
    }

    @Override
    public int nextStartBoundary(int offset) {
        return boundaries.nextStartBoundary(offset);
    }
    @Override
    public int nextEndBoundary(int offset) {
        return boundaries.nextEndBoundary(offset);
    }
    @Override
    public int previousStartBoundary(int offset) {
        return boundaries.previousStartBoundary(offset);
    }
    @Override
    public int previousEndBoundary(int offset) {
        return boundaries.previousEndBoundary(offset);
    }
}
