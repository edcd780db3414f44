package utils

/** The app's resource look-ups, g8.ResourceUtils. */
typealias ResourceUtils = g8.ResourceUtils
