package util

/** The app's resource helper under the name the increment-package screen uses (written once in resources). */
typealias ResourcesUtil = resources.ResourceUtils
