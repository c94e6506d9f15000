/*
 * Text for an info message. Large is the one variant, and InfoMessageView hides its action button
 * when actionText is null.
 */
package ch.ricardo.util.ui.views.infoMessage

sealed class InfoMessageContent {
    abstract val titleText: String
    abstract val descriptionText: String
    abstract val actionText: String?

    data class Large(
        override val titleText: String,
        override val descriptionText: String,
        override val actionText: String?
    ) : InfoMessageContent()
}
