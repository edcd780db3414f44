package app.melnelin

import com.drabelia.mkwebview.model.MKWebConfig

/**
 * Page settings for web pages the app opens on its own (unbind guide, profile pages): the default
 * page settings, with the user parameters in the URL (${token}, ${language} ...) filled in.
 * [kind] tells which page asked for them.
 */
class MappingLambda(@JvmField val kind: Int) : (MKWebConfig) -> Unit {
    override fun invoke(config: MKWebConfig) {
        config.replaceUserParameter = true
    }
}
