/*
 * On back, rebuilds a model from the current choices off the main dispatcher. It saves that model
 * only if it differs from the fetched one, and both paths emit DefaultState.
 */
package app.settings.push

import kotlinx.coroutines.withContext

/**
 * Saves push preferences when pressing back if preferences changed.
 *
 */
internal suspend fun PushPreferenceViewModel.onBackPressed() {
    val changedPreferences = withContext(defaultDispatcher) { TransformUserChoiceCoroutine(choices!!, this@onBackPressed).transform() }
    if (changedPreferences == preferences) events.emit(DefaultState)
    else pushPreferencesRepository.setPushPreferences(changedPreferences).collect(OnBackPressedCollector(this@onBackPressed))
}
