/*
 * An OffsetProvider that always reports the same packed long position it was given at
 * construction.
 */
package app.keyboard;

import selection.OffsetProvider;

public final class FixedLongValue implements OffsetProvider {

    public final long value;

    public FixedLongValue(long value) {
        this.value = value;
    }

    @Override // selection.OffsetProvider
    public final long getPosition() {
        return this.value;
    }
}
