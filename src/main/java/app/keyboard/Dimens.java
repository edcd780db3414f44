/*
 * Holds one shared corner radius constant, 2, as a raw float.
 */
package app.keyboard;

public abstract class Dimens {
    public static final float cornerRadius = 2;
}
