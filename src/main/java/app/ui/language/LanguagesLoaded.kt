/*
 * Event listing the supported languages together with the currently selected code, from which the
 * languages screen builds its radio buttons.
 */
package app.ui.language

import language.Language

class LanguagesLoaded(
    val languages: List<Language>,
    val selectedLanguage: String
) : LanguageEvent() {

    override fun toString(): String {
        return "OnLanguagesLoaded(languages=$languages, selectedLanguage=$selectedLanguage)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguagesLoaded) return false

        if (languages != other.languages) return false
        if (selectedLanguage != other.selectedLanguage) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both field hashes with a 31 multiplier, matching the two fields compared in
        // equals.
        return languages.hashCode() * 31 + selectedLanguage.hashCode()
    }
}
