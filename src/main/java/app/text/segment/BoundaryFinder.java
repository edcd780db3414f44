/*
 * Four boundary searches from an offset: forward and backward, for segment starts and for segment
 * ends.
 */
package app.text.segment;

public interface BoundaryFinder {

    int nextStartBoundary(int offset);
    int nextEndBoundary(int offset);
    int previousStartBoundary(int offset);
    int previousEndBoundary(int offset);
}
