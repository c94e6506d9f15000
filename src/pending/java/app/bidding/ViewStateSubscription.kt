/*
 * Renders each bid view state onto the bid dialog's bound views. Invoking the subscription
 * collects the view model's state flow while the dialog's lifecycle is at least started. For each
 * state, the collector animates the change and re-enables the confirm button. It then sets texts
 * and shows or hides the delivery section, button panel, max-bid layout and success layout
 * according to the state type. Views are changed in place, so any text or visibility that a branch
 * leaves untouched keeps its value from the previous state.
 */
package app.bidding

import androidx.lifecycle.flowWithLifecycle
import app.binding.BidDialogBinding
import ch.ricardo.ui.product.bid.BidDialog
import kotlinx.coroutines.flow.FlowCollector
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.transition.TransitionManager
import com.qxl.Client.R
import ui.helpers.hide
import ui.helpers.setVisible
import ui.helpers.show

internal class ViewStateSubscription(private val dialog: BidDialog, private val binding: BidDialogBinding) {

	suspend operator fun invoke() {
		with(dialog) {
			viewModel.viewState.flowWithLifecycle(lifecycle).collect(ViewStateCollector(dialog, binding))
		}
	}

	class ViewStateCollector(private val dialog: BidDialog, private val binding: BidDialogBinding) :
		FlowCollector<BoostContent> {
		override suspend fun emit(state: BoostContent) {
			// Starts a delayed transition on the parent of the dialog's view, so the changes below
			// animate; requireView throws if the dialog has no view.
			with(dialog.requireView().parent as ViewGroup) {
				TransitionManager.beginDelayedTransition(this, null)
			}

			// Runs before the branch, so every state starts with the button enabled; ApiErrorState
			// then hides it.
			binding.deliveryBinding.confirmBidButton.isEnabled = true
			when (state) {
				is InitialState -> binding.deliveryBinding.root.hide()
				is FirstBidState -> {
					// First and follow-up states both format the current bid into the subtitle,
					// but only the first state binds the delivery methods directly.
					binding.deliveryBinding.subtitleView.text =
						dialog.getString(R.string.ProductDetailsPage_BidConfirmation_ConfirmYourBid, state.currentBid)

					dialog.bindDeliveryMethods(binding, state.deliveryOptions)

					binding.deliveryBinding.setBidLimit.setVisible(state.showBidLimitButton)
					binding.deliveryBinding.root.show()
				}
				is FollowUpBidState -> {
					binding.deliveryBinding.subtitleView.text =
						dialog.getString(R.string.ProductDetailsPage_BidConfirmation_ConfirmYourBid, state.currentBid)

					dialog.bindBidState(binding, state)

					binding.deliveryBinding.setBidLimit.setVisible(state.showBidLimitButton)
					binding.deliveryBinding.root.show()
				}
				is OutbidState -> {
					with(binding.deliveryBinding) {
						errorState.hide()
						setBidLimit.hide()

						subtitleView.text =
							dialog.getString(R.string.ProductDetailsPage_BidConfirmation_OverbidTitle, state.lastBid)
						confirmMessage.text =
							dialog.getString(R.string.ProductDetailsPage_BidConfirmation_OverbidSubtitle, state.nextBid)

						// Puts the button back from its loading look: clickable, spinner hidden
						// and label shown.
						with(confirmBidButton) {
							isClickable = true
							with(this.binding.progress) { hide() }
							with(this.binding.confirm) { show() }
						}
					}

					// Reads back the panel title's current text and re-parses it as HTML, so any
					// markup it holds is rendered as styled text.
					with(binding.buttonPanel) {
						val buttonText = titleView.text.toString()
						titleView.text = HtmlCompat.fromHtml(buttonText, HtmlCompat.FROM_HTML_MODE_LEGACY)
					}

					dialog.bindBidState(binding, state)

					binding.successLayout.hide()
					binding.deliveryBinding.root.show()
					binding.buttonPanel.root.show()
					binding.maxBidLayout.hide()
				}
				is OfflineState -> {
					with(binding.deliveryBinding) {
						errorState.show()
						iconView.setImageDrawable(
							dialog.context?.let {
								ContextCompat.getDrawable(
									it,
									R.drawable.ic_warning
								)
							}
						)
						confirmMessage.text = dialog.getText(R.string.ProductDetailsPage_Offline_Title)
						subtitleView.text = dialog.getText(R.string.ProductDetailsPage_BidError_UnreachableMessage)

						with(confirmBidButton) {
							isClickable = true
							with(this.binding.progress) { hide() }
							with(this.binding.confirm) { show() }
							// Clears all compound drawables from the label, so the retry text
							// shows without an icon.
							with(this.binding.confirm) { setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0) }
							setButtonText(R.string.ProductDetailsPage_BidError_TryAgainButtonTitle)
						}
					}

					dialog.bindBidState(binding, state)

					binding.successLayout.hide()
					binding.deliveryBinding.root.show()
					binding.buttonPanel.root.hide()
					binding.maxBidLayout.hide()
				}
				is ApiErrorState -> {
					with(binding.deliveryBinding) {
						errorState.show()
						confirmMessage.show()
					}
					// Subtitle and message are set after bindBidState, so these values take
					// precedence if it also writes those views.
					dialog.bindBidState(binding, state)

					binding.deliveryBinding.subtitleView.text =
						dialog.getString(R.string.ProductDetailsPage_BidError_TechnicalErrorMessage)

					binding.deliveryBinding.confirmMessage.text = state.textToDisplay
					// Hidden even though it was re-enabled above, so no retry is offered from this
					// state.
					binding.deliveryBinding.confirmBidButton.hide()
				}
				is ShowMaxBidState -> {
					// The composable content is replaced on every ShowMaxBidState, with the state
					// passed in as isNewBid.
					binding.maxBidLayout.setContent { BidDialogHost(bidDialog = dialog, isNewBid = state) }
					binding.successLayout.hide()
					binding.deliveryBinding.root.hide()
					binding.buttonPanel.root.hide()
					binding.maxBidLayout.show()
				}
				is SuccessState -> with(binding) {
					successLayout.show()
					binding.deliveryBinding.root.hide()
					binding.buttonPanel.root.hide()
					binding.maxBidLayout.hide()

					// Content is set after the layouts are toggled; this refers to the binding
					// opened by with(binding).
					successLayout.setContent { BidMaxBidHost(state, dialog, this) }
				}
			}
		}
	}
}
