/*
 * Event posted when the chosen language already equals the saved one.
 */
package app.ui.language

object NoChange : LanguageEvent()
