/*
 * Single-argument callback chosen by kind, wiring dialog results, filter, mode and address-form
 * input into fragments and view models. Kinds 1 and 3 map MFA dialog results to view-model calls.
 * Kind 3 ignores results it does not list. The last branch is the only one returning a value.
 */
package app.articles

import address2.AddressField
import addressform.AddressFormState
import ch.ricardo.authentication.mfa.ui.nudging.MFANudgingDialogFragment
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.account.settings.SettingsFragment
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import ch.ricardo.ui.searchResult.SearchResultFragment
import lambdas.StateUpdateLambda
import mfa.MfaDialogResult
import mfanudging.MfaNudgingEvent
import savedsearches.SavedSearchesMode
import settingsflow.MfaInfoDialog
import settingsflow.MfaLaterCoroutine
import settingsflow.SettingsDestination

class FragmentActionCallback(
    val captured: Any,
    val kind: Int,
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when(kind) {
      0 -> {
        // Runs the captured action only for true. False does nothing.
        if (p1 as Boolean) {
          (captured as Function0<*>).invoke()
        }
        return Unit
      };
      1 -> {
        val result = p1 as MfaDialogResult;
        val fragment = captured as SettingsFragment;
        // Each listed result first clears the pending result. Primary then navigates to Mfa,
        // Secondary shows the info dialog, and Later launches MfaLaterCoroutine. Other results are
        // ignored.
        when(result) {
          is MfaDialogResult.Primary ->  {
            val vm = fragment.viewModel;
            vm.setPendingResult(null)
            vm.navigationEvents.send(SettingsDestination.Mfa)
          }
          is MfaDialogResult.Secondary ->  {
            val vm = fragment.viewModel;
            vm.setPendingResult(null)
            vm.dialogEvents.send(MfaInfoDialog)
          }
          is MfaDialogResult.Later ->  {
            fragment.viewModel.setPendingResult(null)
            val vm = fragment.viewModel;
            vm.launchWithDefaultHandler(MfaLaterCoroutine(vm, null));
          }
          else -> Unit
        }
        return Unit
      }
      2 -> {
        val filters = p1 as SearchFilters;
        val fragment = captured as SearchResultFragment;
        // Replaces the filters held by the view model's searchState.
        fragment.viewModel.searchState.filters = filters
        return Unit
      }
      3 -> {
        val result = p1 as MfaDialogResult;
        val fragment = captured as MFANudgingDialogFragment;
        // Dismissed only closes the dialog. Primary updates content before sending
        // PrimarySelected. Secondary only sends its event.
        when(result) {
          MfaDialogResult.Dismissed ->  {
            fragment.dismiss()
          }
          MfaDialogResult.Primary ->  {
            val vm = fragment.viewModel;
            vm.setContent(StateUpdateLambda(2));
            vm.events.send(MfaNudgingEvent.PrimarySelected)
          }
          MfaDialogResult.Secondary ->  {
            fragment.viewModel.events.send(MfaNudgingEvent.SecondarySelected);
          }
          else -> Unit
        }
        return Unit
      }
      4 -> {
        val input = p1 as String;
        (captured as Function2<Any?, Any?, *>).invoke(AddressField.STREET_NR, input)
        return Unit
      }
      5 -> {
        val mode = p1 as SavedSearchesMode;
        val fragment = captured as SavedSearchesFragment;
        fragment.viewModel.mode = mode
        return Unit
      };
      else -> {
        val entry = p1 as AddressFormState;
        // Returns a copy with secondaryAddressLine taken from captured, leaving the other fields
        // unchanged.
        return entry.copy(secondaryAddressLine = captured as String)
      }
    }
  }
}
