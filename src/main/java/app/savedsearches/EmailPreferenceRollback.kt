/*
 * Builds an error handler that undoes an email toggle and then passes on the exception.
 */
package app.savedsearches

fun SavedSearchesViewModel.revertPreferenceUpdateOnError(
    savedSearchId: String,
    enabled: Boolean,
) = { throwable: Throwable ->
    setSavedSearchEnabled(savedSearchId, !enabled)
    handleException(throwable)
}
