/*
 * Wraps one AppApplication reference, fixed at construction and exposed as a public field.
 */
package app.bootstrap;

import com.briteto.parent.AppApplication;

public final class AppHolder {
    public final AppApplication app;

    public AppHolder(AppApplication app) {
        this.app = app;
    }
}
