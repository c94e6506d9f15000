package orderdetails2

import ch.ricardo.shared.ui.model.TextModel
import order.OrderMilestone

/**
 * UI form of a timeline entry: closed (done, with date and optional extra) or open (pending). An
 * unset key on either falls back to the unknown milestone key, so several steps may share it.
 */
sealed class TimelineStep {
  /**
   * Represents a completed step in the order status timeline.
   *
   * @property key Unique identifier for the timeline step.
   * @property title Title of the step.
   * @property description Description of the step.
   * @property date Localized date of when the step was completed.
   * @property extraInformation Optional additional information about the step (e.g. tracking number or action).
   */
  data class ClosedStep(
    val key: String = OrderMilestone.UNKNOWN_MILESTONE.key,
    val title: TextModel = TextModel.Empty,
    val description: TextModel = TextModel.Empty,
    val date: TextModel = TextModel.Empty,
    val extraInformation: ClosedStepExtra? = null
  ) : TimelineStep()

  /**
   * Represents a pending step in the order status timeline.
   *
   * @property key Unique identifier for the timeline step.
   * @property title Title of the step.
   * @property description Description of the step.
   */
  data class OpenStep(
    val key: String = OrderMilestone.UNKNOWN_MILESTONE.key,
    val title: TextModel = TextModel.Empty,
    val description: TextModel = TextModel.Empty,
  ) : TimelineStep()
}
