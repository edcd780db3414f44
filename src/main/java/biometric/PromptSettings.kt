package biometric

/** What the biometric prompt shows and which authenticators it accepts (0 = the default set). */
class PromptSettings(
    @JvmField val title: CharSequence = "",
    @JvmField val subtitle: CharSequence? = null,
    @JvmField val description: CharSequence? = null,
    @JvmField val allowedAuthenticators: Int = 0,
)
