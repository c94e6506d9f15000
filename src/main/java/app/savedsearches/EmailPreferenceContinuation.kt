/*
 * Sets a search's email alert in local state first, then restores the previous value if the
 * interactor reports that the update failed.
 */
package app.savedsearches

suspend fun SavedSearchesViewModel.updateEmailPreference(searchId: String, enabled: Boolean) {
    setSavedSearchEnabled(searchId, enabled)
    val emailPreferenceUpdated = bookmarkInteractor.setArticleNotification(searchId, enabled)
    if (!emailPreferenceUpdated) {
        setSavedSearchEnabled(searchId, !enabled)
    }
}
