package app.screenshot.callback

/** What a settings popup calls back into: the screen that opened it. */
interface ActivityCallback
