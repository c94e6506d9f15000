/*
 * Event carrying the language code that was just applied; equality and hash use only that code, so
 * two events for the same code are equal.
 */
package app.ui.language

class LanguageChanged(val newLanguage: String) : LanguageEvent() {
    override fun toString(): String {
        return "OnLanguageChanged(newLanguage=$newLanguage)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageChanged) return false

        if (newLanguage != other.newLanguage) return false

        return true
    }

    override fun hashCode(): Int {
        return newLanguage.hashCode()
    }
}
