package appevents

import java.io.Serializable

/** One app event waiting to be flushed: its name and whether the SDK logged it by itself. */
class AppEvent(@JvmField val name: String, @JvmField val isImplicit: Boolean) : Serializable {
    companion object {
        /** Event names already checked against the naming rule. */
        @JvmField
        val validatedIdentifiers: HashSet<String> = HashSet()
    }
}
