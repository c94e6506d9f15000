/*
 * One-shot UI events for the next-action screen; only a toast exists.
 */
package nextaction2

import ch.ricardo.shared.ui.model.TextModel

internal interface NextActionEvent {
    data class ShowToast(val toastMessage: TextModel.WithParams) : NextActionEvent
}
