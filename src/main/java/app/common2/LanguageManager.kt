/*
 * Contract for reading and storing the app language and applying it to a Context.
 */
package app.common2

import android.content.Context

import java.util.Locale

interface LanguageManager {
    fun getLanguageCode(): String
    fun getLocale(): Locale
    fun setLanguage(newLocale: String)
    fun wrapContext(context: Context): Context
}
