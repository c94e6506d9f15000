/*
 * Home event that carries one fees reminder text to display.
 */
package home.events

data class ShowFeesReminderMessage(val message: String) : HomeEvent()
