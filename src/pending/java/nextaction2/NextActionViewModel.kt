/*
 * Drives an order's next-action panel by collecting the order flow from the repository, mapping
 * each order to a next-action model and publishing the result as a state flow. Primary and
 * secondary presses set their button to loading, ask the repository for a target, re-enable the
 * button and then navigate, show a toast or open a confirmation dialog depending on the target's
 * type. Every change goes through one MutableStateFlow, and button, toast and dialog updates only
 * take effect while that state is NextActionContent; under ShowNothing they change nothing.
 * Confirming a dialog runs the given item source's request and clears the dialog model.
 */
package nextaction2

import app.base.compose.Consumable
import app.base.compose.CoroutineViewModel
import app.common2.ApiErrorBody
import app.common2.Result2
import app.common2.getOrNull
import app.orders.ItemSource
import app.orders.OrderModel
import app.orders.OrderRepository
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import nextaction.NextActionTarget
import nextaction3.NextAction
import orderdetail.NextActionModel
import ui.details.OrderNavigationEvent
import ui.details.OrderNavigationHandler

class NextActionViewModel constructor(
    dispatcher: CoroutineDispatcher,
    private val orderId: String,
    private val nextActionInteractor: OrderRepository,
    private val nextActionUiMapper: NextActionMapper,
    private val nextActionConfirmationDialogMapper: ConfirmationDialogFactory,
    private val orderNavigationHandler: OrderNavigationHandler,
) : CoroutineViewModel<NextActionState>(dispatcher), NextActionView, DialogActions {

    /**
     * Starts as ShowNothing, so button, toast and dialog changes have no effect until the first
     * order that maps to a non-null model arrives.
     */
    private val state = MutableStateFlow<NextActionState>(NextActionState.ShowNothing)

    init {
        // Collection starts as soon as the view model is built and runs in its coroutine scope;
        // each emission goes through StateCollector into handleResult, so a failed Result2 becomes
        // a null order and hides the panel.
        launchInScope {
            nextActionInteractor.fetchOrders(orderId).collect(StateCollector<Result2<OrderModel?>>())
        }
    }

    /**
     * The same instance as state is exposed, so collectors see every write made by the private
     * methods.
     */
    override val stateFlow: MutableStateFlow<NextActionState> = state

    /**
     * Both buttons go back to ENABLED before the toast is set; each setter returns without change
     * when the state is not content or the action has no button state.
     */
    private fun showServerError() {
        setPrimaryButtonState(AddressFormState.ENABLED)
        setSecondaryButtonState(AddressFormState.ENABLED)
        showMessage(
            NextActionEvent.ShowToast(
                TextModel.WithParams(R.string.ErrorState_500_Subtitle)
            )
        )
    }

    private suspend fun handleResult(model: OrderModel?) {
        // A null order, or a null result from the mapper, leads to ShowNothing.
        val actionModel = nextActionUiMapper.map(model, context = this)
        // The new state is computed outside update, because updateCurrentState suspends and itself
        // changes the state through setPrimaryButtonState.
        val current = state.value
        state.value = if (actionModel != null) {
            // Only a state that already shows content goes through updateCurrentState; the first
            // content after ShowNothing is shown at once, with no success pause.
            if (current is NextActionState.NextActionContent) {
                updateCurrentState(current, actionModel)
            } else {
                NextActionState.NextActionContent(nextActionModel = actionModel)
            }
        } else {
            NextActionState.ShowNothing
        }
    }

    /**
     * SUCCESS builds a new Success button that keeps only the icon, while the other three values
     * copy the existing button with the matching state.
     */
    private fun mapButtonState(
        buttonState: AddressFormState,
        button: ButtonState,
    ): ButtonState = when (buttonState) {
        AddressFormState.LOADING -> button.copyLoading()
        AddressFormState.ENABLED -> button.copyEnabled()
        AddressFormState.SUCCESS -> ButtonState.Success(icon = button.getIcon())
        AddressFormState.DISABLED -> button.copyDisabled()
    }

    private fun setPrimaryButtonState(buttonState: AddressFormState) {
        // The button is read from a snapshot, but the write goes through update on the current
        // value, so fields such as event and dialog are kept; if the state has left content by
        // then it stays as it is.
        val model = state.value as? NextActionState.NextActionContent
        model?.nextActionModel?.primaryAction?.buttonState?.let { button ->
            val mappedButton = mapButtonState(buttonState, button)

            state.update { curr ->
                if (curr is NextActionState.NextActionContent) curr.copy(
                    nextActionModel = curr.nextActionModel.copy(
                        primaryAction = curr.nextActionModel.primaryAction?.copy(
                            buttonState = mappedButton
                        )
                    )
                ) else curr
            }
        }
    }

    /**
     * Same steps as setPrimaryButtonState, applied to the secondary action.
     */
    private fun setSecondaryButtonState(buttonState: AddressFormState) {
        val model = state.value as? NextActionState.NextActionContent
        model?.nextActionModel?.secondaryAction?.buttonState?.let { button ->
            val mappedButton = mapButtonState(buttonState, button)

            state.update { curr ->
                if (curr is NextActionState.NextActionContent) curr.copy(
                    nextActionModel = curr.nextActionModel.copy(
                        secondaryAction = curr.nextActionModel.secondaryAction?.copy(
                            buttonState = mappedButton
                        )
                    )
                ) else curr
            }
        }
    }

    override fun primaryAction() {
        // The button shows loading before the request starts, and it is reset on success or on any
        // error.
        setPrimaryButtonState(AddressFormState.LOADING)
        launchInScope {
            // The button is set back to ENABLED before branching, so it is usable again when the
            // user returns from a navigation target.
            when (val result = nextActionInteractor.fetchStatus(orderId)) {
                is Result2.Success -> {
                    val content = result.value
                    setPrimaryButtonState(AddressFormState.ENABLED)

                    // Checkout, accept-cancel and rating targets navigate, a finished download
                    // shows a toast, and OpenConfirmation or Message put a dialog model into the
                    // state; any other target only gets the button reset.
                    when (content) {
                        is NextActionTarget.Checkout -> orderNavigationHandler.onAction(
                            OrderNavigationEvent.NavigateToCheckout
                        )
                        is NextActionTarget.AcceptCancelSale -> orderNavigationHandler.onAction(
                            OrderNavigationEvent.OpenAcceptCancelSaleSheet
                        )
                        is NextActionTarget.Rating, is NextAction.RateBuyerNeeded -> orderNavigationHandler.onAction(
                            OrderNavigationEvent.NavigateToRating
                        )
                        is NextAction.DownloadCompleted -> showMessage(
                            NextActionEvent.ShowToast(
                                TextModel.WithParams(R.string.Download_Done_Title)
                            )
                        )
                        is NextAction.OpenConfirmation -> state.update { curr ->
                            if (curr is NextActionState.NextActionContent) curr.copy(
                                confirmationDialogUiModel = nextActionConfirmationDialogMapper.create(
                                    content, context = this@NextActionViewModel
                                )
                            ) else curr
                        }
                        is NextActionTarget.Message -> state.update { curr ->
                            if (curr is NextActionState.NextActionContent) curr.copy(
                                confirmationDialogUiModel = nextActionConfirmationDialogMapper.create(
                                    content, context = this@NextActionViewModel
                                )
                            ) else curr
                        }

                        else -> Unit
                    }
                }
                is Result2.Error -> {
                    // Any error resets the buttons and shows the toast.
                    showServerError()
                }
            }
        }

    }

    /**
     * Only confirmationDialogUiModel is cleared; button states are not touched.
     */
    fun clearLoadingStates() = state.update { curr ->
        if (curr is NextActionState.NextActionContent) curr.copy(
            confirmationDialogUiModel = null
        ) else curr
    }

    override fun secondaryAction() {
        setSecondaryButtonState(AddressFormState.LOADING)
        launchInScope {
            // Handled like primaryAction but with fetchDetails; a Dispute target passes its seller
            // and buyer emails along with orderId to the navigation event.
            when (val result = nextActionInteractor.fetchDetails(orderId)) {
                is Result2.Success -> {
                    val value = result.value
                    setSecondaryButtonState(AddressFormState.ENABLED)

                    // Targets not listed fall into else and get only the button reset.
                    when (value) {
                        is NextActionTarget.RejectCancelSale -> orderNavigationHandler.onAction(
                            OrderNavigationEvent.OpenRejectCancelSaleSheet
                        )
                        is NextActionTarget.Dispute -> orderNavigationHandler.onAction(
                            OrderNavigationEvent.NavigateToDispute(
                                orderId = orderId,
                                sellerEmail = value.sellerEmail,
                                buyerEmail = value.buyerEmail
                            )
                        )
                        is NextAction.AddTrackingNumberNeeded ->
                            orderNavigationHandler.onAction(OrderNavigationEvent.OpenDorraZoSheet)
                        is NextAction.OpenConfirmation -> state.update { curr ->
                            if (curr is NextActionState.NextActionContent) curr.copy(
                                confirmationDialogUiModel = nextActionConfirmationDialogMapper.create(
                                    value,
                                    context = this@NextActionViewModel
                                )
                            ) else curr
                        }
                        else -> Unit
                    }
                }
                is Result2.Error -> {
                    // As with the primary action, any error resets the buttons and shows the toast.
                    showServerError()

                }
            }
        }
    }

    /**
     * Dismissing the dialog removes its model from the state and nothing else.
     */
    override fun onClosed() = clearLoadingStates()

    /**
     * The primary button shows loading while the secondary is disabled, so the user cannot start
     * the other action during the request.
     */
    override fun onConfirmed(confirmable: ItemSource) {
        setPrimaryButtonState(AddressFormState.LOADING)
        setSecondaryButtonState(AddressFormState.DISABLED)
        launchInScope {
            when (val result = confirmable.fetchItem(orderId)) {
                is Result2.Success -> Unit
                is Result2.Error -> {
                    // Only an ApiErrorBody error resets the buttons and shows the toast; on
                    // success or on another error the buttons keep their loading and disabled
                    // states until a later emission or button press changes them.
                    if (result.error is ApiErrorBody) showServerError()
                }
            }
        }
        // This runs right after the launch, without waiting for the request, so the dialog model
        // is cleared at once.
        clearLoadingStates()
    }

    /**
     * Wrapping the toast in Consumable turns it into a one-time event; it is dropped when the
     * state is not content.
     */
    private fun showMessage(toast: NextActionEvent.ShowToast) = state.update { curr ->
        if (curr is NextActionState.NextActionContent) curr.copy(
            event = Consumable(toast)
        ) else curr
    }

    // A changed next action first shows the primary button as succeeded for a moment.
    private suspend fun updateCurrentState(
        curr: NextActionState.NextActionContent,
        actionModel: NextActionModel,
    ): NextActionState.NextActionContent {
        // With the same key the new model replaces the old one at once; a fresh content is built
        // from the model alone, so a pending event or dialog is not carried over.
        if (curr.nextActionModel.key == actionModel.key) {
            return NextActionState.NextActionContent(nextActionModel = actionModel)
        }

        setPrimaryButtonState(AddressFormState.SUCCESS)
        // The Success button stays visible for 1000 ms; handleResult then assigns the returned
        // content, whose button comes from the new model.
        delay(1000L)

        return NextActionState.NextActionContent(
            nextActionModel = actionModel
        )
    }

    /**
     * Passes each flow emission to handleResult, turning a failed result into a null order through
     * getOrNull.
     */
    private inner class StateCollector<T> : FlowCollector<Result2<OrderModel?>> {

        override suspend fun emit(value: Result2<OrderModel?>) = handleResult(
            value.getOrNull()
        )
    }
}
