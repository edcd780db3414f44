/*
 * Holds a fixed-size float array that putQuad fills four values at a time, with position marking
 * the next free index; scale starts at 1 and normalized is fixed at construction.
 */
package buffer;

public final class FloatBufferWriter {
    public final float[] values;
    public int position = 0;
    public float scale;
    public final boolean normalized;

    public FloatBufferWriter(int i, boolean z) {
        this.values = new float[i];
        this.scale = 1.0f;
        this.normalized = z;
    }

    /**
     * There is no capacity check: with 8 slots and position 8, the first write throws
     * ArrayIndexOutOfBoundsException after position has already become 9.
     */
    public final void putQuad(float f, float f2, float f3, float f4) {
        int i = this.position;
        this.position = i + 1;
        float[] fArr = this.values;
        fArr[i] = f;
        this.position = i + 2;
        fArr[i + 1] = f2;
        this.position = i + 3;
        fArr[i + 2] = f3;
        this.position = i + 4;
        fArr[i + 3] = f4;
    }
}
