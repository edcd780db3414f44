/*
 * Steps through text by cursor positions measured with a TextPaint. It asks TextRunCursors for the
 * next or previous cursor, using the whole text from 0 to its length as context. The length is
 * read on every call, not at construction.
 */
package app.text.segment;

import android.text.TextPaint;

import app.paint.TextRunCursors;

import app.text.SegmentIterator;

public final class PaintSegmentFinder extends SegmentIterator {

    public final CharSequence text;
    public final TextPaint paint;

    public PaintSegmentFinder(CharSequence text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
    }

    @Override
    public int following(int position) {
        CharSequence text = this.text;
        return TextRunCursors.nextCursor(paint, text, text.length(), position);
    }

    @Override
    public int preceding(int position) {
        CharSequence text = this.text;
        return TextRunCursors.previousCursor(paint, text, text.length(), position);
    }
}
