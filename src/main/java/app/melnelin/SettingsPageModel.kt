package app.melnelin

/**
 * What a section of the child settings page is drawn with when it is drawn on its own (the
 * restart lambdas SettingsDialogInvoker / SettingsActionInvoker hand it back): the page colours.
 */
class SettingsPageModel(@JvmField val colors: PageColors)
