package app.settings.push

/**
 * Fetches push preferences and collects them into the view model.
 *
 */
internal suspend fun PushPreferenceViewModel.fetchPreferences() {
    // Suspends until the repository flow completes, and each emission rebuilds the list.
    pushPreferencesRepository.getPushPreferences().collect(FetchPreferencesCollector(this))
}
