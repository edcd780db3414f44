package page

/**
 * A screen that applies a setting; DispatchHelper reports the setting's success or failure on it
 * with a toast built from the page's own strings.
 */
interface SettingPage
