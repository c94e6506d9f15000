/*
 * Single-argument mapping chosen by kind. It returns negated numbers, copied form and step states,
 * a transition value, an inclusive pop setting, a milestone check, or a re-enabled item. The input
 * is always cast first, so a wrong type throws.
 */
package app.articles

import androidx.navigation.PopUpToBuilder
import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import feedbackitems.FeedbackItem
import forms.FormScreenState
import formstate.FormState
import milestones.Milestone
import progress.MilestoneEntry
import steps.StepScreenState

class NavigationMappingCallback(val kind: Int) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when(kind) {
      // For example, 3 maps to -3.
      0 -> return -(p1 as Int);
      1 -> {
        val it = p1 as FormScreenState;
        return it.copy(formState = FormState.Inactive)
      };
      2 -> {
        val it = p1 as StepScreenState;
        return it.copy(navigationEvent = Consumable(ListingExitEvent.BackEvent))
      };
      3 -> {
        val scope = p1 as androidx.compose.animation.AnimatedContentTransitionScope<*>;
        return androidx.compose.animation.AnimatedContentTransitionScope.g(scope, 0, null, 6)
      };
      4 -> {
        val it = p1 as PopUpToBuilder;
        // An inclusive pop also removes the destination it pops up to.
        it.inclusive = true;
        return Unit
      };
      5 -> {
        val it = p1 as MilestoneEntry;
        // Returns true only when the key maps to a known milestone. It compares by reference
        // against UNKNOWN_MILESTONE.
        return Milestone.fromKey(it.key) !== Milestone.UNKNOWN_MILESTONE
      };
      else -> {
        val item = p1 as FeedbackItem.ConditionallyEnabledItem;
        // The item ends both enabled and not loading, whatever it held before.
        return item.copy(enabled = true,
            loading = false)
      }
    }
  }
}
