/*
 * Four rectangle edges, clockwise starting from the left.
 */
package drawer;

public enum Side {
	LEFT, TOP, RIGHT, BOTTOM
}
