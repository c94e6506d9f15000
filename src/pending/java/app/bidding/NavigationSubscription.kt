/*
 * Turns the bid dialog's view-model navigation events into UI actions. Invoking the subscription
 * collects the events flow gated by the dialog's lifecycle, so collection pauses below the started
 * state and resumes on return. Each event goes to a collector that does one of four things: close
 * the dialog, run login and then pop the back stack, open the phone-verification web view, or show
 * an alert offering settings, more information or close. The invoke call suspends for as long as
 * collection runs.
 */
package app.bidding

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import app.navigation.args.ShowWebViewArgs
import app.navigation4.navigateFromDestination
import ch.ricardo.ui.product.bid.BidDialog
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector
import ui.helpers.toAbsoluteUrl

internal class NavigationSubscription(private val dialog: BidDialog) {
	suspend operator fun invoke() {
		with(dialog) {
			viewModel.navigationEvents.flowWithLifecycle(lifecycle).collect(NavigationEventCollector(dialog))
		}
	}

	class NavigationEventCollector(private val dialog: BidDialog) : FlowCollector<BidAction> {
		override suspend fun emit(value: BidAction) = handleNavigationEvent(value)

		private suspend fun handleNavigationEvent(event: BidAction) {
			when (event) {
				is CloseAction -> dialog.dismiss()
				is NavigateToLogin -> {
					val loginUseCase = dialog.analyticsLazy.value
					loginUseCase.login(dialog.requireActivity())
					// Leave the dialog once the login flow has returned
					dialog.findNavController().popBackStack()
				}
				is OpenPhoneVerificationWebView ->
					with(dialog) {
						// The URL comes from a string resource turned into an absolute URL, and
						// the page title is left empty.
						val webViewArgs = WebViewInternalArgs(
							getString(R.string.Account_Profile_PhoneVerificationURL).toAbsoluteUrl(),
							title = ""
						)
						// Navigation is requested from the bid dialog's destination id before the
						// dialog is dismissed.
						navigateFromDestination(R.id.bidDialog, ShowWebViewArgs(webViewArgs, null, false))

						dismiss()
					}
				is ShowSettingsDialog -> {
					with(dialog) {
						// Built inside with(dialog), so each button callback calls the bid
						// dialog's own methods.
						val positiveOnClick = { goToSettings() }
						val negativeOnClick = { openWebview() }
						val neutralOnClick = { dismiss() }
						// The alert is cancelable, so a back press or outside tap dismisses the
						// bid dialog, the same as Close.
						val onCancel = ::dismiss
						// The alert is only shown while the dialog is attached to a context
						context?.let { context ->
							AlertDialog.Builder(context)
								.setCancelable(true)
								.setMessage(R.string.ProductDetails_UserVerificationOutsideOfSwitzerland)
								.setPositiveButton(R.string.Account_Verify_Error_Settings) { _, _ -> positiveOnClick() }
								.setNegativeButton(R.string.Account_Verify_Error_MoreInformation) { _, _ -> negativeOnClick() }
								.setNeutralButton(R.string.Common_Close) { _, _ -> neutralOnClick() }
								.setOnCancelListener { onCancel() }
								.show()
						}
					}
				}
			}
		}
	}
}
