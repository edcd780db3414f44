/*
 * Two app event kinds, each carrying a string that toString returns in place of the enum name.
 */
package app.analytics;

public enum AppEventType {
    MOBILE_APP_INSTALL("MOBILE_APP_INSTALL"),
    CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS");

    public final String value;

    AppEventType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
