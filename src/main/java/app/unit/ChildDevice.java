package app.unit;

// Integer rectangle in pixels (the popup anchor bounds given to ObjectHolder.calculatePosition).
public final class ChildDevice {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ChildDevice(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
