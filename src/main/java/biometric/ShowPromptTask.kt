package biometric

/** Shows the fragment's prompt when run (posted with a delay). */
class ShowPromptTask(private val fragment: AuthFragment) : Runnable {
    override fun run() {
        fragment.showPrompt()
    }
}
