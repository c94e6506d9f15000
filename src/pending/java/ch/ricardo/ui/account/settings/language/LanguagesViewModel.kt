/*
 * Holds a pending language choice and applies it: selectedLanguage starts as the stored language
 * and callers may change it. Each applyLanguage call passes a differing choice to LocaleManager
 * and posts one event, either SelectionChanged or SelectionUnchanged.
 */
package ch.ricardo.ui.account.settings.language

import ch.ricardo.base.BaseViewModel
import ch.ricardo.util.locale.LocaleHelper
import d4.SelectionChanged
import d4.SelectionState
import d4.SelectionUnchanged
import kotlinx.coroutines.CoroutineDispatcher
import t5.EventLiveData
import v5.LocaleManager

class LanguagesViewModel(
  dispatcher: CoroutineDispatcher,
  private val localeManager: LocaleManager,
) : BaseViewModel(dispatcher) {

  val selectionState = EventLiveData<SelectionState>()

  val languages by lazy { LocaleHelper.SUPPORTED_LANGUAGES }

  /**
   * Read once at construction, so later changes to storage do not update it.
   */
  var selectedLanguage: String = LocaleHelper.getStoredLanguage()

  fun applyLanguage() {
    // Compare against the persisted language, not against an in-memory value.
    if (selectedLanguage != LocaleHelper.getStoredLanguage()) {
      localeManager.setLanguage(selectedLanguage)
      selectionState.post(SelectionChanged(selectedLanguage))
    } else {
      selectionState.post(SelectionUnchanged)
    }
  }
}
