package app.search.navigation

import ui.base.Event

/**
 * Base type for actions on the search screen; each one is delivered as an Event.
 */
sealed class SearchAction : Event()
