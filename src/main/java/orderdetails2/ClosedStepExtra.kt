package orderdetails2

import androidx.compose.ui.graphics.vector.ImageVector
import ch.ricardo.shared.ui.model.TextModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalShipping

/**
 * Represents extra information that can be attached to a closed step in the timeline.
 *
 * This sealed interface allows multiple types of additional content to be associated
 * with a [TimelineStep.ClosedStep], including descriptive text or actionable elements.
 */
sealed interface ClosedStepExtra {
  /**
   * Simple textual information associated with a closed milestone.
   *
   * @property text The text information associated with the step.
   */
  data class ClosedStepExtraText(val text: TextModel = TextModel.Empty) : ClosedStepExtra

  /**
   * Call to action displayed for a closed milestone.
   *
   * This additional content can be used to store a link or a title to navigate or interact.
   *
   * @property icon The icon of the call to action.
   * @property title The title of the call to action.
   * @property action The callback action to be executed on interaction with the CTA.
   */
  data class ClosedStepAction(
    val icon: ImageVector = Icons.Default.LocalShipping,
    val title: TextModel = TextModel.Empty,
    val action: () -> Unit = {}
  ) : ClosedStepExtra
}
