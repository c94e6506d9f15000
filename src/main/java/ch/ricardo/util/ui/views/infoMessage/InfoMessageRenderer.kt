/*
 * Contract for showing Large info content, implemented by InfoMessageView.
 */
package ch.ricardo.util.ui.views.infoMessage

interface InfoMessageRenderer {
    fun render(viewState: InfoMessageContent.Large)
}
