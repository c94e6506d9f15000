package app.settings.push

/**
 * This state hides the error view and the list, then shows loading.
 */
object Loading : PreferenceContentState()
