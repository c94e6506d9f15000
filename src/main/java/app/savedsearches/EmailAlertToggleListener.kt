package app.savedsearches

import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment

class EmailAlertToggleListener(val fragment: SavedSearchesFragment) : (String, Boolean) -> Unit {
    override fun invoke(savedSearchId: String, isEmailActive: Boolean) {
        val vm = fragment.savedSearchesViewModel
        // The ids whose request is running; setSavedSearchEnabled releases an id.
        val togglingSearchIds = vm.removedSearchIds
        // a toggle for this search is already running
        if (!togglingSearchIds.contains(savedSearchId)) {
            // Added before launching, so repeat taps while this search's request is running are
            // skipped by the check above.
            togglingSearchIds.add(savedSearchId)
            vm.launchSafely(vm.revertPreferenceUpdateOnError(savedSearchId, isEmailActive)) {
                vm.updateEmailPreference(savedSearchId, isEmailActive)
            }
        }
    }
}
