/*
 * Routes one-argument callbacks to view-model or fragment actions. The receiver and kind are fixed
 * at construction, and invoke casts the argument and receiver to the types that kind expects. The
 * companion supplies the owner class, method name and JVM signature that the generic constructor
 * passes to FunctionReferenceImpl. The BidViewModel constructor passes its own metadata and fixes
 * kind 4. A receiver or argument of another type makes the casts throw ClassCastException.
 */
package app.callbacks

import app.bidding.BidViewModel
import app.bidding.PlaceMaxBidJob
import app.lanberel.attributes.AttributeModel
import app.lanberel.attributes.AttributesUiState
import app.lanberel.attributes.AttributesViewModel
import app.lanberel.base.LanbeRelViewModel
import app.lanberel.update.EnumSearchUpdate
import money2.Currency as Money
import app.tracking.TrackingViewModel
import app.tracking.validation.TrackingValidation
import ch.ricardo.lanberel.steps.delivery.presentation.ChipModel
import app.delivery.DeliveryViewModel
import ch.ricardo.lanberel.steps.delivery.presentation.SelectChipUpdate
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import ch.ricardo.shared.ui.model.TextModel
import app.ui.overlay.ScreenOverlayError
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update

/**
 * Bound one-argument references; [kind] selects the target method.
 */
class DispatchingFunction1 : FunctionReferenceImpl, Function1<Any?, Unit> {
    /**
     * Set once in the constructors; any value outside 0 to 4 runs the attribute-search branch.
     */
    val kind: Int

    /**
     * Arity 1 and the trailing flag 0 go to the base class with metadata looked up from kind, and
     * unmapped kinds fall back to the goToPdp entries.
     */
    constructor(target: Any?, kind: Int) : super(
        1,
        target,
        ownerOf(kind),
        nameOf(kind),
        signatureOf(kind),
        0,
    ) {
        this.kind = kind
    }

    constructor(bidViewModel: BidViewModel) : super(
        1,
        bidViewModel,
        BidViewModel::class.java,
        "onMaxBidConfirmClicked",
        "onMaxBidConfirmClicked(Ljava/lang/String;)V",
        0,
    ) {
        kind = 4
    }

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val articleId = arg as String
                DaldeVioFragment.navigateToPdp(receiver as DaldeVioFragment, articleId)
            }
            1 -> {
                val overlayError = arg as ScreenOverlayError
                (receiver as LanbeRelViewModel).updateOverlay(overlayError)
            }
            2 -> {
                val chipData = arg as ChipModel
                val deliveryViewModel = receiver as DeliveryViewModel
                // The update object carries the chosen chip and the view model and is applied to
                // the current state.
                val chipUpdate = SelectChipUpdate(0, chipData, deliveryViewModel)
                deliveryViewModel.updateState(deliveryViewModel.state, chipUpdate)
            }
            3 -> {
                val trackingText = arg as String
                val trackingViewModel = receiver as TrackingViewModel
                // Validation runs once, outside the update lambda, and its result is reused for
                // the error below.
                val validation = trackingViewModel.trackingValidator.validate(trackingText)
                trackingViewModel.state.update { current ->
                    current.copy(
                        trackingText = trackingText,
                        isConfirmEnabled = trackingViewModel.isConfirmEnabled(current, trackingText),
                        error = if (validation !is TrackingValidation.Valid && trackingText.length > 0) {
                            TextModel.Plain("This is not a Swiss Post tracking number")
                        } else {
                            null
                        },
                    )
                }
            }
            4 -> {
                val maxBid = arg as String?
                val bidViewModel = receiver as BidViewModel
                // Null or blank input is ignored, so no parse and no bid job happen; otherwise the
                // parsed amount goes to a job run under the view model's error handling.
                if (maxBid != null && !maxBid.isBlank()) {
                    val amount = Money.parse(maxBid)
                    bidViewModel.launchWithErrorHandling(
                        BidErrorCallback(bidViewModel, 3),
                        PlaceMaxBidJob(bidViewModel, amount, null),
                    )
                }
            }
            else -> {
                val attributeId = arg as String
                val attributesViewModel = receiver as AttributesViewModel
                val state = attributesViewModel.state
                // The options come from the current UI state; a missing map or no entry for the id
                // leaves the state unchanged.
                val enumOptions = (state.value.content as AttributesUiState).enumOptions.value as Map<*, *>?
                if (enumOptions != null) {
                    val attribute = enumOptions[attributeId] as AttributeModel.EnumAttribute?
                    if (attribute != null) {
                        attributesViewModel.updateState(state, EnumSearchUpdate(attributeId, 1, attribute))
                    }
                }
            }
        }
    }

    /**
     * The three lookups must agree for each kind so that owner, name and signature describe the
     * same method.
     */
    private companion object {
        fun ownerOf(kind: Int): Class<*> = when (kind) {
            1 -> LanbeRelViewModel::class.java
            2 -> DeliveryViewModel::class.java
            3 -> TrackingViewModel::class.java
            5 -> AttributesViewModel::class.java
            else -> DaldeVioFragment::class.java
        }

        fun nameOf(kind: Int): String = when (kind) {
            1 -> "updateOverlay"
            2 -> "onDeliveryOptionSelected"
            3 -> "onTrackingTextChange"
            5 -> "searchEnumValue"
            else -> "goToPdp"
        }

        fun signatureOf(kind: Int): String = when (kind) {
            1 -> "updateOverlay(Lch/ricardo/shared/ui/viewState/ScreenOverlayError;)V"
            2 -> "onDeliveryOptionSelected(Lch/ricardo/lanberel/steps/delivery/presentation/ChipModel;)V"
            3 -> "onTrackingTextChange(Ljava/lang/String;)V"
            5 -> "searchEnumValue(Ljava/lang/String;)V"
            else -> "goToPdp(Ljava/lang/String;)V"
        }
    }
}
