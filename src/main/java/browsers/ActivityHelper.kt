package browsers

import androidx.annotation.StringRes
import app.solrador.BrowserDefinition
import app.solrador.BrowserInfo

/**
 * Builds the entries of the site-blocking browser list (SiteBlockingRules): a package name with
 * its label, given as a string resource or as plain text. [kind] only tags the factory.
 */
class ActivityHelper(val kind: Int) {
    companion object {
        /** A browser whose label is the string resource [nameRes]. */
        @JvmStatic
        fun fromResource(factory: ActivityHelper, packageName: String, @StringRes nameRes: Int): BrowserDefinition =
            BrowserDefinition(packageName, BrowserInfo(nameRes, ""))

        /** A browser whose label is the literal [name]. */
        @JvmStatic
        fun fromName(factory: ActivityHelper, packageName: String, name: String): BrowserDefinition =
            BrowserDefinition(packageName, BrowserInfo(null, name))
    }
}
