package res

/** The app's resource look-ups, written once in resources.ResourceUtils. */
typealias ResourceUtils = resources.ResourceUtils
