/*
 * Single-argument mapping chosen by kind. It negates numbers, marks semantics, rewrites form and
 * step states, unwraps outcomes, configures back-stack pops and clears question feedback. State
 * branches return copies rather than changing their input.
 */
package app.articles

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.qxl.Client.R
import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import feedbackitems.FeedbackItem
import forms.FormScreenState
import formstate.FormState
import app.listing3.GeneratedModel
import boost2.NavigationLambda
import outcome.Outcome
import steps.StepScreenState

class MappedActionCallback(
    val kind: Int,
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when(kind) {
      // Negates the integer, so 5 becomes -5. Int.MIN_VALUE overflows and stays unchanged.
      0 -> return -(p1 as Int);
      1 -> {
        val semantics = p1 as SemanticsPropertyReceiver;
        semantics[z3.u_2.a_5] = true
        return Unit
      };
      2 -> {
        val state = p1 as FormScreenState;
        return state.copy(navigationEvent = Consumable(ListingExitEvent.ExitEvent))
      };
      3 -> {
        val success = p1 as Outcome.Success<*>;
        // Unwraps a success outcome. The value must be a GeneratedModel, or the cast throws.
        return success.value as GeneratedModel
      };
      4 -> {
        val state = p1 as StepScreenState;
        return state.copy(formState = FormState.Active)
      };
      5 -> {
        val it = p1 as NavOptionsBuilder;
        it.popUpTo(R.id.homeFragment, NavigationLambda(7))
        return Unit
      };
      6 -> {
        val it = p1 as NavOptionsBuilder;
        // Pops back to the completion route. NavigationMappingCallback kind 4 sets inclusive, so
        // completion itself is removed too.
        it.popUpTo("completion", NavigationMappingCallback(4) as PopUpToBuilder.() -> Unit)
        return Unit
      };
      else -> {
        val question = p1 as FeedbackItem.SuccessQuestion;
        // Copies the question with feedback set to false.
        return question.copy(feedback = false)
      }
    }
  }
}
