package app.home.handlers

/**
 * Java-side handle on the home screen's shared settings (HomeActivity's companion), the way
 * listeners reach them through HomeActivity.settingsHolder.
 */
class HomeTabSettings
