/*
 * Bid dialog fragment that builds its view binding by hand and then mirrors BidViewModel's flows
 * onto the screen. The overall bid state chooses between the confirmation panel, a Compose max-bid
 * view and a Compose success view. The delivery info state switches the delivery area between a
 * collapsed summary and an expanded list of methods. Taps on confirm, bid limit, automatic
 * bidding, a method or the expand title go straight to the view model, which answers by emitting
 * new state. A started payment flags the fragment so the next onResume asks for the payment
 * status, and dismissal reports an auction update to the product page through a fragment result.
 */
package ch.ricardo.ui.product.bid

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import app.binding.AutomaticBiddingBinding
import app.binding.BidDialogBinding
import app.binding.DeliveryBinding
import app.binding.InfoPanelBinding

import app.bidding.BidDialogArgs
import app.bidding.BidViewModel
import app.bidding.DeliveryInfoUiState
import app.bidding.DeliveryOptions
import app.bidding.PriceBreakdown
import app.bidding.BidLimit
import app.bidding.ShowMaxBidState
import app.bidding.SuccessState
import app.bidding.BidSuccess
import app.bidding.dismissAfterDelay
import app.theme.AppTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import auth.session.SessionDomain

import ch.ricardo.shared.ui.model.resolveText
import ch.ricardo.ui.product.ProductSharedEvents
import ch.ricardo.util.ui.views.DeliveryMethodSelector
import ch.ricardo.util.ui.views.LoadingButton
import ch.ricardo.util.ui.views.RadioSelectionView

import checkout.shipping.ShippingOptionItem

import com.google.android.material.button.MaterialButton
import app.article2.ShippingMethod
import com.qxl.Client.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import money.ApostropheMoneyFormatter
import money2.toMoney

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ui.base.ViewBindingFragment
import androidx.viewbinding.ViewBindings as ViewFinder
import ui.helpers.getDimensionPixelSize
import ui.helpers.gone
import ui.helpers.setShippingInfo
import ui.helpers.visible
import ui.helpers.visible as visibleIf

class BidDialog : ViewBindingFragment<BidDialogBinding>() {

    /**
     * Set by the paymentStarted collector in onViewCreated and consumed by the next onResume,
     * which launches one payment status check and clears it.
     */
    var needsRefresh = false
    val args by navArgs<BidDialogArgs>()

    /**
     * Koin creates the view model with the navigation arguments as its parameter, so the arguments
     * must be present when the view model is first accessed.
     */
    val viewModel: BidViewModel by viewModel { parametersOf(args) }
    val analytics: SessionDomain by inject()

    override fun createBinding(layoutInflater: LayoutInflater): BidDialogBinding {
        // Inflated without a parent. Each required child is then looked up inside its own
        // container, and a missing one fails at once with its resource name instead of causing a
        // null later.
        val view = layoutInflater.inflate(R.layout.dialog_bid, null, false)

        val automaticBiddingView = ViewFinder.findChildViewById<View>(view, R.id.automaticBiddingLayout)
                ?: throw missingViewException(view, R.id.automaticBiddingLayout)
        val automaticBidDescription = ViewFinder.findChildViewById<TextView>(automaticBiddingView, R.id.automaticBidDescription)
                ?: throw missingViewException(automaticBiddingView, R.id.automaticBidDescription)
        val automaticBiddingButton = ViewFinder.findChildViewById<MaterialButton>(automaticBiddingView, R.id.automaticBiddingButton)
                ?: throw missingViewException(automaticBiddingView, R.id.automaticBiddingButton)
        val divider = ViewFinder.findChildViewById<View>(automaticBiddingView, R.id.divider)
                ?: throw missingViewException(automaticBiddingView, R.id.divider)
        // The nested containers are cast to ConstraintLayout before being wrapped, so the layout
        // must declare them as ConstraintLayouts or a ClassCastException is thrown here.
        val automaticBidding = AutomaticBiddingBinding(automaticBiddingView as ConstraintLayout,
                automaticBidDescription, automaticBiddingButton, divider)

        val closeButton = ViewFinder.findChildViewById<ImageView>(view, R.id.closeButton)
                ?: throw missingViewException(view, R.id.closeButton)

        val confirmView = ViewFinder.findChildViewById<View>(view, R.id.confirmLayout)
                ?: throw missingViewException(view, R.id.confirmLayout)
        ViewFinder.findChildViewById<Barrier>(confirmView, R.id.barrier)
                ?: throw missingViewException(confirmView, R.id.barrier)

        val changeDeliveryMethodView = ViewFinder.findChildViewById<View>(confirmView, R.id.changeDeliveryMethodView)
                ?: throw missingViewException(confirmView, R.id.changeDeliveryMethodView)
        val changeDeliveryMethodButton = ViewFinder.findChildViewById<TextView>(changeDeliveryMethodView, R.id.changeDeliveryMethodButton)
                ?: throw missingViewException(changeDeliveryMethodView, R.id.changeDeliveryMethodButton)
        val confirmMessageDivider = ViewFinder.findChildViewById<View>(changeDeliveryMethodView, R.id.confirmMessageDivider)
                ?: throw missingViewException(changeDeliveryMethodView, R.id.confirmMessageDivider)
        val deliveryMethodText = ViewFinder.findChildViewById<TextView>(changeDeliveryMethodView, R.id.deliveryMethodText)
                ?: throw missingViewException(changeDeliveryMethodView, R.id.deliveryMethodText)
        val singleDeliveryMethodTitle = ViewFinder.findChildViewById<TextView>(changeDeliveryMethodView, R.id.singleDeliveryMethodTitle)
                ?: throw missingViewException(changeDeliveryMethodView, R.id.singleDeliveryMethodTitle)
        val infoPanel = InfoPanelBinding(changeDeliveryMethodView as ConstraintLayout, changeDeliveryMethodButton,
                confirmMessageDivider, deliveryMethodText, singleDeliveryMethodTitle)

        val confirmBidButton = ViewFinder.findChildViewById<LoadingButton>(confirmView, R.id.confirmBidButton)
                ?: throw missingViewException(confirmView, R.id.confirmBidButton)
        val confirmMessage = ViewFinder.findChildViewById<TextView>(confirmView, R.id.confirmMessage)
                ?: throw missingViewException(confirmView, R.id.confirmMessage)
        val confirmTitle = ViewFinder.findChildViewById<TextView>(confirmView, R.id.confirmTitle)
                ?: throw missingViewException(confirmView, R.id.confirmTitle)
        val deliveryMethodSelector = ViewFinder.findChildViewById<DeliveryMethodSelector>(confirmView, R.id.deliveryMethodSelector)
                ?: throw missingViewException(confirmView, R.id.deliveryMethodSelector)
        val errorIcon = ViewFinder.findChildViewById<ImageView>(confirmView, R.id.errorIcon)
                ?: throw missingViewException(confirmView, R.id.errorIcon)
        val errorState = ViewFinder.findChildViewById<Group>(confirmView, R.id.errorState)
                ?: throw missingViewException(confirmView, R.id.errorState)
        val mgPriceBreakdown = ViewFinder.findChildViewById<ComposeView>(confirmView, R.id.mgPriceBreakdown)
                ?: throw missingViewException(confirmView, R.id.mgPriceBreakdown)
        val setBidLimit = ViewFinder.findChildViewById<MaterialButton>(confirmView, R.id.setBidLimit)
                ?: throw missingViewException(confirmView, R.id.setBidLimit)
        ViewFinder.findChildViewById<Space>(confirmView, R.id.spaceAfterDeliveryOptions)
                ?: throw missingViewException(confirmView, R.id.spaceAfterDeliveryOptions)
        ViewFinder.findChildViewById<Space>(confirmView, R.id.spaceAfterErrorIcon)
                ?: throw missingViewException(confirmView, R.id.spaceAfterErrorIcon)
        val delivery = DeliveryBinding(confirmView as ConstraintLayout, infoPanel, confirmBidButton, confirmMessage,
                confirmTitle, deliveryMethodSelector, errorIcon, errorState, mgPriceBreakdown, setBidLimit)

        val maxBidLayout = ViewFinder.findChildViewById<ComposeView>(view, R.id.maxBidLayout)
                ?: throw missingViewException(view, R.id.maxBidLayout)
        val layout = view as ConstraintLayout
        val successLayout = ViewFinder.findChildViewById<ComposeView>(view, R.id.successLayout)
                ?: throw missingViewException(view, R.id.successLayout)
        return BidDialogBinding(layout, automaticBidding, closeButton, delivery, maxBidLayout, layout, successLayout)
    }

    /**
     * getResourceName turns the numeric ID into its readable resource name for the message of the
     * exception that createBinding throws.
     */
    private fun missingViewException(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Renders the expanded method list. It first makes the row count match the methods, then fills
     * each row from the method at the same index. bindBidState calls it only after the selector's
     * fade-in has ended.
     */
    fun bindDeliveryMethods(binding: BidDialogBinding, deliveryOptions: DeliveryOptions) {
        val selector = binding.delivery.deliverySelector
        val deliveryTitle = deliveryOptions.deliveryMethodTitle.resolveText(requireContext())
        val onDeliveryMethodClicked: (ShippingOptionItem) -> Unit = { method ->
            viewModel.updateDeliveryMethod(method)
        }
        val selectedMethod = deliveryOptions.selectedDeliveryMethod
        val methods = deliveryOptions.deliveryMethods
        val selectorBinding = selector.binding
        selectorBinding.label.text = deliveryTitle
        val container = selectorBinding.container
        val size = methods.size
        // Keep exactly one row per delivery method
        if (container.childCount < size) {
            for (position in container.childCount until size) {
                val row = LayoutInflater.from(container.context).inflate(R.layout.item_radio_selection, container, false)
                container.addView(row)
            }
        } else if (container.childCount > size) {
            // Example: 3 existing rows and 2 methods remove one view starting at index 2, while 1
            // row and 3 methods inflate two more, so rows from an earlier bind are reused and not
            // rebuilt.
            container.removeViews(size, container.childCount - size)
        }
        container.children.forEachIndexed { index, child ->
            val radioSelection = child.findViewById<RadioSelectionView>(R.id.radioSelection)
            // Rows without a RadioSelectionView are skipped. After the step above, every index is
            // within the methods list.
            if (radioSelection != null) {
                val method = methods[index]
                // With only one method there is nothing to pick, so no click listener is attached
                // and tapping the row does nothing.
                if (methods.size > 1) {
                    radioSelection.setOnClickListener { onDeliveryMethodClicked(method) }
                }
                radioSelection.setImage(method.position)
                // The display title is found by matching the method ID against each
                // ShippingMethod's filterCode. When nothing matches, the row keeps whatever title
                // it already had.
                val titleRes = ShippingMethod.values().firstOrNull { it.filterCode == method.option.methodId }?.descriptionRes
                if (titleRes != null) {
                    radioSelection.setTitle(titleRes)
                }
                val subtitle = method.customInfo
                if (subtitle != null) {
                    radioSelection.setSubtitle(subtitle.resolveText(radioSelection.context))
                }
                radioSelection.setRadioButtonText(method.cost.resolveText(radioSelection.context))
                val radioBinding = radioSelection.binding
                if (methods.size > 1) {
                    val radio = radioBinding.topSpace
                    // Only the row equal to the selected method is checked and every other row is
                    // unchecked, which also resets rows reused from an earlier bind.
                    radio.isChecked = method == selectedMethod
                    radio.visible()
                } else {
                    // A single method needs no radio button, only an indent
                    radioBinding.topSpace.gone()
                    val padding = radioSelection.context.getDimensionPixelSize(R.dimen.spacing_2x)
                    radioBinding.radioButtonPanel.setPadding(padding, 0, 0, 0)
                }
            }
        }
        selector.visible()
    }

    /**
     * Runs for every emitted delivery state. expandList shows the selector and hides the summary,
     * and otherwise the summary of the selected method is shown with the selector hidden.
     */
    fun bindBidState(binding: BidDialogBinding, state: DeliveryInfoUiState) {
        val delivery = binding.delivery
        if (state.expandList) {
            // The panel fades out and is hidden, then its alpha is reset to 1 so that a later
            // collapse, which only calls visible(), shows it fully opaque again.
            delivery.infoPanel.root.animate().alpha(0f).withEndAction {
                delivery.infoPanel.root.gone()
                delivery.infoPanel.root.alpha = 1f
            }
            // The method rows are bound only when the selector's fade-in finishes, and
            // bindDeliveryMethods makes the selector visible as its last step.
            delivery.deliverySelector.animate().alpha(1f).withEndAction {
                bindDeliveryMethods(binding, state.deliveryOptions)
            }
        } else {
            val viewState = state.deliveryOptions
            val delivery = binding.delivery
            val infoView = delivery.infoPanel
            infoView.hintView.text = getString(R.string.Checkout_DeliveryMethod)
            // The collapsed summary always describes the selected method, with its cost and the
            // zip code and city from the same state.
            val method = viewState.selectedDeliveryMethod.option
            val methodId = method.methodId
            infoView.valueView.setShippingInfo(methodId, method.cost,
                    viewState.zipCode, viewState.city, false)
            // Tapping the title asks the view model to expand the list. The title is shown only
            // when there is more than one method, so with a single method the list can't be
            // opened.
            infoView.titleView.setOnClickListener { viewModel.setVisibleDeliveryMethodSelection(true) }
            infoView.titleView.visibleIf(viewState.deliveryMethods.size > 1)
            delivery.infoPanel.root.visible()
            delivery.deliverySelector.gone()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The product page is told to refresh the auction only when the view model reports itself
        // initialized. Otherwise the dialog closes without sending a result.
        if (viewModel.initialized) {
            setFragmentResult(
                    "PDP_SHARED_EVENTS_REQUEST_KEY",
                    bundleOf("PDP_SHARED_EVENTS_BUNDLE_KEY" to ProductSharedEvents.UpdateAuction))
        }
    }

    override fun onResume() {
        super.onResume()
        // A check runs at most once per payment start, because the flag is cleared on every resume
        // whether or not a check was launched.
        if (needsRefresh) {
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.checkPaymentProcessingStatus()
            }
        }
        needsRefresh = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup runs only when a binding exists. The flow collectors use the view's lifecycle
        // scope, so they stop when the view is destroyed and restart with a new view.
        binding?.let { binding ->
            val delivery = binding.delivery
            viewLifecycleOwner.lifecycleScope.launch {
                // The error group follows showError, shown while it emits true and hidden while it
                // emits false.
                viewModel.showError.collect { delivery.group.visibleIf(it) }
            }
            delivery.composeView.setContent {
                PriceBreakdown(viewModel)
            }
            // The maximum bid's state: the bid limit (its picker, breakdown and button) in the confirmation's place.
            binding.maxBidLayout.setContent {
                val state by viewModel.state.collectAsState()
                val ctaButtonState by viewModel.ctaButtonState.collectAsState()
                (state as? ShowMaxBidState)?.let {
                    AppTheme(false) { BidLimit(it, viewModel.priceBreakdownPresenter, ctaButtonState, viewModel::onBidChange, viewModel::onMaxBidConfirmClicked) }
                }
            }
            // The placed bid in the confirmation's place, with no confirm left to tap; rated, the sheet closes itself.
            binding.successLayout.setContent {
                val state by viewModel.state.collectAsState()
                (state as? SuccessState)?.let { AppTheme(false) { BidSuccess(it) { lifecycleScope.launch { dismissAfterDelay() } } } }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Example: ShowMaxBidState shows the max-bid view and automatic bidding and hides
                // delivery and success. SuccessState shows only the success view. Any other state
                // shows delivery and automatic bidding.
                viewModel.state.collect {
                    binding.maxBidLayout.visibleIf(it is ShowMaxBidState)
                    binding.successLayout.visibleIf(it is SuccessState)
                    binding.automaticBidding.root.visibleIf(it !is SuccessState)
                    delivery.root.visibleIf(it !is ShowMaxBidState && it !is SuccessState)
                    // The confirm label is rebuilt on every state emission from the view model's
                    // currentBid, formatted by ApostropheMoneyFormatter, so it follows bid
                    // changes.
                    delivery.loadingButton.setButtonText(getString(R.string.ProductDetailsPage_BidConfirmation_ConfirmButtonWithPriceTitle,
                            ApostropheMoneyFormatter.format(viewModel.currentBid.toMoney())))
                }
            }
            binding.closeButton.setOnClickListener { dismiss() }
            // The loading button confirms the bid, while the action button opens the bid limit
            // through the view model, which then emits ShowMaxBidState.
            delivery.loadingButton.setOnClickListener { viewModel.confirmBid() }
            delivery.actionButton.setOnClickListener { viewModel.onSetBidLimitClicked() }
            binding.automaticBidding.actionButton.setOnClickListener {
                viewModel.onAutomaticBiddingClicked()
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Only raises the flag. The status check itself waits for the next onResume, for
                // example when the user comes back after the payment has started.
                viewModel.paymentStarted.collect { needsRefresh = true }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.deliveryInfoState.collect { bindBidState(binding, it) }
            }
            val trackingSource = viewModel.trackingSource
            // The dialog is tracked as shown once per view creation, after every listener and
            // collector has been set up.
            viewModel.tracker.trackBidDialogShown(viewModel.article, trackingSource)
        }
    }
}
