package app.article

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import i1.d
import i1.k
import app.article2.VerificationStatus

/**
 * Shows [DeliverySectionContent] inside an [AnimatedVisibility] that follows [visible].
 *
 * @property visible whether the delivery section is shown.
 * @property status verification status of the delivery address.
 * @property delivery location details for the recipient.
 * @property expanded whether the change action is shown.
 * @property title heading above the address.
 * @property onChangeClick called when the change action is clicked.
 */
class AnimatedDeliverySection(
    private val visible: Boolean,
    private val status: VerificationStatus,
    private val delivery: AccountViewModel.FieldAttributeDefinition,
    private val expanded: Boolean,
    private val title: String,
    private val onChangeClick: () -> Unit
) : @Composable () -> Unit {

    /**
     * All inputs are fixed when the object is built, so showing new values needs a new instance.
     */
    @Composable
    override fun invoke() {
        // enter and exit transitions of the animation library
        AnimatedVisibility(
            visible = visible,
            enter = d(),
            exit = k()
        ) {
            // expanded is passed as showChange, so it toggles only the change action. Visibility
            // of the section comes from visible.
            DeliverySectionContent(status, delivery, expanded, title, onChangeClick)
        }
    }
}
