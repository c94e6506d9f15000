/*
 * Generic screen state: required content plus an optional loading value and an optional ViewEvent
 * error.
 */
package app.ui.overlay

import app.base.compose.ViewEvent

data class ViewState<Loading : Any, Content : Any, Error : ViewEvent>(
    val loading: Loading? = null,
    val content: Content,
    val error: Error? = null,
)
