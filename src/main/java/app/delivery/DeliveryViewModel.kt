package app.delivery

import app.base.compose.Consumable
import app.common2.Result2
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.StepAnalytics
import ch.ricardo.shared.ui.model.ofStringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import com.qxl.Client.R
import delivery2.LanbeRelError as DeliveryErrors
import delivery2.DeliveryInteractor
import delivery2.DeliveryOption2
import delivery2.ExtraPickupOption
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
    internal val analytics: StepAnalytics,
    internal val manualPricingEnabled: Boolean,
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
                invoke(createNoRetryOverlay(ofStringRes(R.string.GenericError)))
            }
        }
    }

    init {
        // Observation starts at construction, before any UI call.
        launchInScope {
            interactor.observeDeliveryInfo().collect { result ->
                when (result) {
                    // The options as chips with the draft's choice, its pickup answer and the pickup offered; the
                    // step's exit is kept.
                    is Result2.Success -> stateFlow.updateContentAndStopLoading {
                        DeliveryViewState(
                            mapper.toGroupModel(result.data),
                            result.data.extraPickupAllowed,
                            result.data.deliveryOptions.filterIsInstance<DeliveryOption2.Pickup>().firstOrNull(),
                            pendingResult
                        )
                    }
                    is Result2.Error -> handleError(result.error, { back() })
                }
            }
        }
    }

    internal fun trackScreenViewed() {
        launchInScope { analytics.trackScreenViewed() }
    }

    internal fun trackNextButton() {
        launchInScope { analytics.trackNextButton("shipping") }
    }

    /** Next: the choice is kept in the draft (tracked in edit mode), the listing saved; the form goes on. */
    internal fun submit() {
        launchInScope {
            when (val result = submitDeliveryChoice()) {
                is Result2.Success -> {
                    if (manualPricingEnabled) trackNextButton()
                    interactor.saveListing()
                    stateFlow.updateListingContent {
                        DeliveryViewState(group, address, expressOption, Consumable(ListingExitEvent.Next))
                    }
                }
                is Result2.Error -> handleError(result.error)
            }
        }
    }

    /** A delivery chip tapped: it and its parents become the selection, every other branch is cleared. */
    internal fun onDeliveryChipSelected(chipData: SelectableOption) {
        stateFlow.updateListingContent {
            chipData.parent?.let { deselectRecursively(it) }
            selectRecursively(chipData, this)
            DeliveryViewState(group, address, expressOption)
        }
    }

    /** The pickup row's answer: Yes offers the pickup beside the shipping option, No offers none. */
    internal fun onPickupChipSelected(option: YesNoOption) {
        stateFlow.updateListingContent {
            DeliveryViewState(group, ExtraPickupOption(expressOption.takeIf { option is YesNoOption.Yes }), expressOption)
        }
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
            extraPickupOption = if (currentOption != null) currentChipGroup.address else null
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
        stateFlow.updateListingContent {
            DeliveryViewState(group, address, expressOption, Consumable(ListingExitEvent.Exit))
        }
    }

    /**
     * The back continuation is launched before Back is posted to the state.
     */
    private fun back() {
        launchInScope { DeliveryBackContinuation(viewModel = this@DeliveryViewModel).invoke() }

        stateFlow.updateListingContent {
            DeliveryViewState(group, address, expressOption, Consumable(ListingExitEvent.Back))
        }
    }

    internal fun onBack() = back()
}
