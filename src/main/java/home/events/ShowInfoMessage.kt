/*
 * A HomeEvent that carries one InfoMessage to the screen's event consumers.
 */
package home.events

import ch.ricardo.data.models.response.home.InfoMessage

data class ShowInfoMessage(
    val infoMessage: InfoMessage,
): HomeEvent()
