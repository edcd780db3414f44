/*
 * Holds one MkWebBridge, created when the class loads and shared through a static field.
 */
package app.bootstrap;

public abstract class ContentHolder {
    public static final MkWebBridge contents = new MkWebBridge();
}
