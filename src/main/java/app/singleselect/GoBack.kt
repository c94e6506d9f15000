/*
 * Navigation event for leaving the screen, optionally carrying a selection result.
 */
package app.singleselect

import ch.ricardo.ui.filters.option.single.SingleSelectOptionResultArgs

internal data class GoBack(val args: SingleSelectOptionResultArgs? = null) : NavigationEvent()
