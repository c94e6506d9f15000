/*
 * Chooses the UI locale once per process and applies it to the Contexts passed in. The first
 * wrapContext call resolves the locale from the stored language or the device locales, then sets
 * it as the default and stores it. Every call hands the default to updateContextLocale.
 * PreferencesManager is initialized with the Context before its language is read.
 */
package ch.ricardo.util.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import language.Language
import language.LanguageSettings
import language.UnsupportedLanguageEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.PreferencesManager

object LocaleHelper : KoinComponent {
    /**
     * Once true, wrapContext reuses Locale.getDefault(), so a newly stored language takes effect
     * only in a new process.
     */
    private var initialized: Boolean = false
    private val appSettings: LanguageSettings by inject()
    private val localeStorage: PreferencesManager by inject()

    private val DEFAULT_LOCALE = Locale.ENGLISH

    /**
     * Languages that get supported in the UI of the App.
     */
    private val SUPPORTED_LANGUAGES: List<Language> = listOf(
            Language("en", "English"),
            Language("de", "Deutsch"),
            Language("fr", "Français"),
            Language("it", "Italiano")
    )

    val storedLanguage: String
        get() = localeStorage.getLanguage()

    fun wrapContext(context: Context): Context {
        if (!initialized) {
            localeStorage.initialize(context)

            var newLocale = DEFAULT_LOCALE

            val locales = SUPPORTED_LANGUAGES.map { it.code }.toTypedArray()
            val storedLanguage = storedLanguage

            // No language is saved yet, so the device locales are matched against the supported
            // codes. A miss posts UnsupportedLanguageEvent and keeps English, while de_CH matches
            // and "de" is stored.
            if (storedLanguage.isEmpty()) {
                val matchedLocale = ConfigurationCompat.getLocales(context.resources.configuration).getFirstMatch(locales)
                if (matchedLocale == null || locales.contains(matchedLocale.language).not()) {
                    appSettings.events.post(UnsupportedLanguageEvent)
                } else {
                    newLocale = matchedLocale
                }
            } else {
                newLocale = Locale(storedLanguage)
            }

            Locale.setDefault(newLocale)
            localeStorage.setLanguage(newLocale.language)

            initialized = true
        }

        val locale = Locale.getDefault()
        return updateContextLocale(context, locale)
    }

    /**
     * Method to reassign the contexts [Locale]
     */
    fun updateContextLocale(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration

        val currentLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            configuration.locale
        }

        // Only an Application already on the requested locale is returned unchanged.
        if (currentLocale == locale && context is Application) {
            return context
        }

        val resources: Resources = context.resources
        val configurationToUse: Configuration = resources.configuration.apply {
            setLocale(locale)
        }

        // From API 24 a new Context is returned; before that the given Context's Resources are
        // updated in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configurationToUse)
        } else {
            resources.updateConfiguration(configurationToUse, resources.displayMetrics)
            return context
        }
    }
}
