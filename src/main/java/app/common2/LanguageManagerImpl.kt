/*
 * Keeps the app language in PreferencesStore and applies it when a Context is wrapped. The getters
 * read the stored code on every call. wrapContext settles on a locale, sets it as the JVM default
 * and on the resources configuration, then stores its language code through setLanguage. When
 * nothing is stored and the device locales give no supported language, it posts DefaultLanguage to
 * the LanguageHolder and uses English.
 */
package app.common2

import android.content.Context
import androidx.core.os.ConfigurationCompat

import app.preferences.PreferencesStore

import java.util.Locale

import language.DefaultLanguage
import language.Language
import language.LanguageHolder

class LanguageManagerImpl(
    private val preferencesManager: PreferencesStore,
    private val languageEventManager: LanguageHolder,
) : LanguageManager {
    override fun getLanguageCode(): String {
        return preferencesManager.getCurrentLanguage()
    }

    override fun getLocale(): Locale {
        return Locale(preferencesManager.getCurrentLanguage())
    }

    override fun wrapContext(context: Context): Context {
        val languages = listOf(
            Language("en", "English"),
            Language("de", "Deutsch"),
            Language("fr", "Français"),
            Language("it", "Italiano")
        ).map { it.code }.toTypedArray()
        val currentLanguage = preferencesManager.getCurrentLanguage()
        // Suppose nothing is stored and the device locale is de-CH. The match is that locale, its
        // language "de" is in the supported list, so "de" gets stored.
        val contextLocale = when(currentLanguage.isEmpty()){
            true -> {
                ConfigurationCompat.getLocales(context.resources.configuration).getFirstMatch(languages)?.let {
                    if( languages.contains(it.language)){
                        it
                    }else{
                        languageEventManager.items.post(DefaultLanguage)
                        defaultLocale
                    }
                } ?: kotlin.run {
                    languageEventManager.items.post(DefaultLanguage)
                    defaultLocale
                }
            }
            false ->{
                Locale(currentLanguage)
            }
        }

        Locale.setDefault(contextLocale)

        val configuration  = context.resources.configuration
        configuration.setLocale(contextLocale)

        context.createConfigurationContext(configuration)

        val lang = contextLocale.language
        setLanguage(lang)

        return context
    }

    override fun setLanguage(newLocale: String) {
        preferencesManager.setCurrentLanguage(newLocale)
    }

    private val defaultLocale =  Locale.ENGLISH
}
