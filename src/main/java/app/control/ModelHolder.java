/*
 * Holds one shared SettingsUpdater, created when this class is first initialized.
 */
package app.control;

public abstract class ModelHolder {
    public static final SettingsUpdater defaultModel = new SettingsUpdater();
}
