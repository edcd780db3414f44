package util

/** The app's resource helper under this package's name (written once in resources). */
typealias ResourceUtils = resources.ResourceUtils
