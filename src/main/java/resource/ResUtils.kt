package resource

/** The app's resource look-ups, g8.ResourceUtils. */
typealias ResUtils = g8.ResourceUtils
