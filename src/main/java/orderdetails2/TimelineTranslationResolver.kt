package orderdetails2

import order.OrderAction
import order.OrderMilestone

/**
 * Resolves translations associated with timeline steps.
 *
 * This interface is responsible for mapping domain-level timeline steps
 * (open actions and closed milestones) to localized UI representations.
 */
interface TimelineTranslationResolver {
  /**
   * Resolves the translation for a closed timeline step.
   *
   * A closed step represents a milestone of an order,
   * and returns the corresponding localized translation if available.
   *
   * @param milestone The milestone of the order.
   * @return The translation for the milestone, or null if none is found.
   */
  fun resolveClosedTranslation(milestone: OrderMilestone): MilestoneTranslation?

  /**
   * Resolves the translation for an open timeline step.
   *
   * An open step represents a pending action of an order,
   * and returns the corresponding localized translation if available.
   *
   * @param action The action of the order.
   * @return The translation for the action, or null if none is found.
   */
  fun resolveOpenTranslation(action: OrderAction): MilestoneTranslation?
}
