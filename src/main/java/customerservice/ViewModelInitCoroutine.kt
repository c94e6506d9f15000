package customerservice

import java.util.Locale

/**
 * Coroutine run when the customer service view is created
 * */
class ViewModelInitCoroutine(private val viewModel: CustomerServiceViewModel) {

    fun run() {
        val userLanguage = viewModel.localeManager.getLanguageCode()
        // Italian users get no NonItalianLocaleEvent; every other language code gets one.
        if (userLanguage != Locale.ITALIAN.language) {
            viewModel.navigationEvents.tryEmit(NonItalianLocaleEvent)
        }
    }
}
