/*
 * View model for the languages screen: it holds the chosen language code and, on apply, saves it
 * through the language manager and posts an event that says whether anything changed.
 */
package app.ui.language

import app.base.compose.BaseViewModel
import app.common2.LanguageManager
import app.core.livedata.SingleEventLiveData
import kotlinx.coroutines.CoroutineDispatcher
import locale2.LocaleManager

class LanguagesViewModel(
    dispatcher: CoroutineDispatcher,
    val localeManager: LanguageManager
) : BaseViewModel(dispatcher) {

    val state = SingleEventLiveData<LanguageEvent>()
    val languages by lazy { LocaleManager.supportedLanguages }
    /**
     * Starts as the saved language, so applying without picking a different one posts NoChange.
     */
    var selectedLanguage = LocaleManager.getSavedLanguage()

    // Applies the selected language only when it differs from the saved one
    fun applySelectedLanguage() {
        if (selectedLanguage != LocaleManager.getSavedLanguage()) {
            localeManager.setLanguage(selectedLanguage)
            state.post(LanguageChanged(selectedLanguage))
        } else {
            state.post(NoChange)
        }
    }
}
