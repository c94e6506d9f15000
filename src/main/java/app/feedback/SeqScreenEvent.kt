/*
 * Names the three feedback screen events; each object passes a fixed event string, which name
 * returns unchanged.
 */
package app.feedback

import app.analytics5.NamedEntry

sealed class SeqScreenEvent(private val eventName: String) : NamedEntry {
    object CloseScreenTapped : SeqScreenEvent("Close_SEQ_Screen_Tapped")
    object ScreenCompleted : SeqScreenEvent("SEQ_Screen_Completed")
    object ScreenViewed : SeqScreenEvent("SEQ_Screen_Viewed")

    final override val name: String get() = eventName
}
