package locale2

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.preferences.PreferencesStore
import language.DefaultLanguage
import language.Language
import language.LanguageHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object LocaleManager : KoinComponent {
    private var initialized = false
    private val defaultLocale = Locale.ENGLISH
    private val eventBus by inject<LanguageHolder>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val localePreferences by inject<PreferencesStore>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    val supportedLanguages = listOf(
        Language("en", "English"),
        Language("de", "Deutsch"),
        Language("fr", "Français"),
        Language("it", "Italiano")
    )

    fun getSavedLanguage(): String = localePreferences.getCurrentLanguage()

    fun wrapContext(context: Context): Context {
        // Only the first call resolves and stores the locale. Later calls reuse
        // Locale.getDefault() and skip the preference lookup.
        if (!initialized) {
            localePreferences.setContext(context)

            // Language codes of all supported languages
            val supportedLanguageCodes =
                supportedLanguages.map { it.code }.toTypedArray()

            // Check if a language was saved by the user previously
            val userSelectedLanguageCode = getSavedLanguage()

            // If no language is saved, detect language from context.resources.configuration
            val locale = when {
                // An empty saved code means the user never picked a language.
                userSelectedLanguageCode.isEmpty() -> {
                    // Match the configured system locales against the supported languages
                    val localeList = ConfigurationCompat.getLocales(context.resources.configuration)
                    val matchedLocale = localeList.getFirstMatch(supportedLanguageCodes)
                    // A match outside the supported codes is treated like no match, so the default
                    // is never an unsupported language.
                    if (matchedLocale == null || matchedLocale.language !in supportedLanguageCodes) {
                        // Report that the default language is used when nothing matches
                        eventBus.items.post(DefaultLanguage)
                        defaultLocale // If no match found, fall back to English
                    } else {
                        matchedLocale
                    }
                }

                else -> {
                    // Use the user-selected language
                    Locale(userSelectedLanguageCode)
                }
            }

            // Store the detected or saved locale
            Locale.setDefault(locale)
            // Saving the code means the next start takes the saved-language branch instead of
            // re-detecting.
            localePreferences.setCurrentLanguage(locale.language)
            initialized = true
        }

        val savedLocale =
            Locale.getDefault() // Use the detected or saved locale to wrap the context
        return createLocalizedContext(context, savedLocale)
    }

    fun createLocalizedContext(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        val currentLocale = configuration.locales[0]
        // Only an Application already in the target locale is returned as is. Every other context
        // gets a new configuration context.
        if (currentLocale == locale && context is Application) {
            return context // Avoid redundant wrapping if the context is already in the correct locale
        }
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
