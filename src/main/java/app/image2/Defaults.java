/*
 * Exposes the shared CurrentTimeMillisRef instance under the static name defaultSources.
 */
package app.image2;

public abstract class Defaults {
    public static final CurrentTimeMillisRef defaultSources = CurrentTimeMillisRef.instance;
}
