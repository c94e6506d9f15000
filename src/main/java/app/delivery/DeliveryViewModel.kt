package app.delivery

import app.base.compose.Consumable
import app.common2.Result2
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.Analytics2
import ch.ricardo.shared.ui.model.ofStringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import com.qxl.Client.R
import delivery2.DeliveryInteractor
import delivery2.DeliveryOption2
import delivery2.LanbeRelError as DeliveryErrors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the delivery step's selection and submits the chosen delivery option, with the
 * address only when an option is chosen.
 */
class DeliveryViewModel(
    dispatcher: CoroutineDispatcher,
    internal val interactor: DeliveryInteractor,
    internal val analytics: Analytics2,
    private val isEditMode: Boolean,
    crashlytics: Crashlytics
) : ListingViewModel<DeliveryViewState, DeliveryErrors>(crashlytics, dispatcher) {

    override val stateFlow = MutableStateFlow(
        CommonListingViewState(content = DeliveryViewState())
    )
    /**
     * Retrying here navigates back instead of re-running the failed step.
     */
    override val retryAction: () -> Unit = { back() }
    override val closeAction: () -> Unit = { navigateExit() }
    /**
     * NoLanbeRel shows a generic error overlay with no retry, because without a listing form
     * there is nothing to retry.
     */
    override val featureErrorHandler: (DeliveryErrors) -> Unit = {
        invoke(createNoRetryOverlay(ofStringRes(R.string.GenericError)))
    }

    init {
        // Observation starts at construction, before any UI call.
        launchInScope {
            interactor.observeDeliveryInfo().collect { result ->
                when (result) {
                    is Result2.Success -> stateFlow.updateContentAndStopLoading {
                        copy(options = result.data.deliveryOptions, selected = result.data.selected, address = result.data.extraPickupAllowed)
                    }
                    is Result2.Error -> handleError(result.error, { back() })
                }
            }
        }
    }

    internal fun trackScreenViewed() {
        launchInScope { analytics.trackScreenViewed() }
    }

    /** An option chosen: it becomes the draft's. */
    internal fun select(option: DeliveryOption2) {
        stateFlow.updateListingContent { copy(selected = option) }
        submitDeliveryChoice()
    }

    /** Next: the choice is kept in the draft (tracked in edit mode); the form goes on. */
    internal fun submit() {
        launchInScope {
            if (submitDeliveryChoice() is Result2.Success) {
                if (isEditMode) analytics.trackNextButton("delivery")
                interactor.saveListing()
                stateFlow.updateListingContent { copy(pendingResult = Consumable(ListingExitEvent.Next)) }
            }
        }
    }

    /**
     * Submits the selected option. With nothing selected, both the option and the address go
     * out as null.
     */
    internal fun submitDeliveryChoice(): Result2<Unit> {
        val content = stateFlow.value.content
        val option = content.selected
        return interactor.updateDeliveryOption(option, if (option != null) content.address else null)
            .also { if (it is Result2.Error) handleError(it.error) }
    }

    private fun navigateExit() {
        stateFlow.updateListingContent { copy(pendingResult = Consumable(ListingExitEvent.Exit)) }
    }

    /** Back: the draft's delivery goes back to what it was; the step is left. */
    private fun back() {
        launchInScope { interactor.refreshListing() }
        stateFlow.updateListingContent { copy(pendingResult = Consumable(ListingExitEvent.Back)) }
    }

    internal fun onBack() = back()
}
