package callbacks

import com.drabelia.mkwebview.model.MKWebConfig

/**
 * Sets up the web view for a page opened from the settings screens; [kind] names the page.
 * Kind 20 is the About page, which draws its own header, so the native title bar is hidden.
 */
class WebPageCallback(private val kind: Int) : (MKWebConfig) -> Unit {
    override fun invoke(config: MKWebConfig) {
        when (kind) {
            20 -> config.showNav = false
            else -> Unit
        }
    }
}
