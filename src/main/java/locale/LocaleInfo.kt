/*
 * Declares a read-only contract exposing a language and a time zone identifier.
 */
package locale

internal interface LocaleInfo {
    val language: String
    val timeZoneId: String
}
