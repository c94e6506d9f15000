/*
 * Marks a return from the multi-select screen, carrying a result only when one should be
 * delivered.
 */
package filter.option.multi

import ch.ricardo.ui.filters.option.multi.MultiSelectOptionResultArgs

internal data class GoBack(val args: MultiSelectOptionResultArgs? = null) : MultiSelectOptionNavigationAction()
