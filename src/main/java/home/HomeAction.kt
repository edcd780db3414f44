package home

/**
 * Dialog actions of the home tab: 0 closes the unbind dialog, 1 closes the tip dialog, 4 confirms
 * the focus-app tip by opening the page where the app to keep is chosen.
 */
class HomeAction(private val fragment: HomeFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.setSelectedDevice(null)
            1 -> fragment.setDialogState(null)
            4 -> fragment.openChooseAppsPage()
        }
    }
}
