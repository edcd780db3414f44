/*
 * Holds one LocationMgr, created when the class loads and reachable through the static instance
 * field.
 */
package app.location;

public abstract class LocationHolder {
    public static final LocationMgr instance = new LocationMgr();
}
