/*
 * Steps through text by user-perceived characters using the JDK character BreakIterator. Following
 * and preceding pass straight through, returning BreakIterator.DONE when no boundary exists in
 * that direction.
 */
package app.text.segment;

import app.text.SegmentIterator;

import java.text.BreakIterator;

public final class CharacterSegmentFinder extends SegmentIterator {

    public final BreakIterator iterator;

    public CharacterSegmentFinder(CharSequence text) {
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text.toString());
        this.iterator = iterator;
    }

    @Override
    public int following(int position) {
        return iterator.following(position);
    }

    @Override
    public int preceding(int position) {
        return iterator.preceding(position);
    }
}
