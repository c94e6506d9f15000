package app.delivery

import app.base.compose.launchInScope
import app.common2.Result2
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.selling.analytics.Analytics2
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import delivery2.DeliveryErrors
import delivery2.DeliveryInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the delivery step's chip selection and submits the chosen delivery option, with the
 * address only when an option is chosen.
 */
class DeliveryViewModel(
    dispatcher: CoroutineDispatcher,
    internal val interactor: DeliveryInteractor,
    private val mapper: GroupModelMapper,
    internal val analytics: Analytics2,
    private val manualPricingEnabled: Boolean,
    crashlytics: Crashlytics
) : ListingViewModel<DeliveryViewState, DeliveryErrors>(crashlytics, dispatcher) {

    override val stateFlow = MutableStateFlow(
        CommonListingViewState(content = DeliveryViewState())
    )
    /**
     * Retrying here navigates back instead of re-running the failed step.
     */
    override val retryAction = ::back
    override val closeAction = ::navigateExit
    /**
     * NoLanbeRel shows a generic error overlay with no retry, because without a listing form
     * there is nothing to retry.
     */
    override val featureErrorHandler: (DeliveryErrors) -> Unit = {
        when (it) {
            DeliveryErrors.NoLanbeRel -> {
                showOverlayError(createNoRetryOverlay(ofStringRes(R.string.GenericError)))
            }
        }
    }

    init {
        // Observation starts at construction, before any UI call.
        launchInScope(ObserveDeliveryContinuation(this))
    }

    internal fun trackScreenViewed() {
        launchInScope { TrackScreenViewedCoroutine(viewModel = this@DeliveryViewModel).runInScope() }
    }

    internal fun trackNextButton() {
        launchInScope { TrackNextButtonCoroutine(viewModel = this@DeliveryViewModel).runInScope() }
    }

    internal fun submit() {
        launchInScope { SubmitCoroutine(viewModel = this@DeliveryViewModel).runInScope() }
    }

    /**
     * Submits the selected leaf option. With nothing selected, both the option and the address go
     * out as null.
     */
    internal suspend fun submitDeliveryChoice(): Result2<Unit> {
        val currentChipGroup = stateFlow.value.content
        val currentOption = currentChipGroup.selectedOption()

        return interactor.updateDeliveryOption(
            deliveryOption = currentOption?.deliveryOption,
            address = if (currentOption != null) currentChipGroup.address else null
        )
    }

    /**
     * Clears this item and every option nested below it, at any depth.
     */
    private fun deselectRecursively(chipItem: SelectableOption) {

        chipItem.setSelected(false)
        chipItem.group?.options?.forEach { deselectRecursively(it) }
    }

    // Selects the item and its parents; at the top level all other options are deselected.
    private fun selectRecursively(selectedChipItem: SelectableOption,
                                  content: DeliveryViewState) {
        selectedChipItem.setSelected(true)
        val selectedParent = selectedChipItem.parent

        if (selectedParent != null) {
            selectRecursively(selectedParent, content)
        } else {
            // Every top-level sibling is cleared together with its descendants. The chosen
            // branch's own nested group is left untouched.
            content.group?.let {
                it.options.forEach { item ->
                    if (item != selectedChipItem) {
                        deselectRecursively(item)
                    }
                }
            }
        }
    }

    private fun navigateExit() {
        updateListingContent(stateFlow) { CloseAction }
    }

    /**
     * The back continuation is launched before BackAction is posted to the state.
     */
    private fun back() {
        launchInScope(DeliveryBackContinuation(viewModel = this))

        updateListingContent(stateFlow) { BackAction }
    }
}
