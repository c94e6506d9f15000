/*
 * Maps a summary section to the kind of view its card shows, and maps a delivery priority to a
 * post type.
 */
package app.lanberel.ui

import app.delivery.PostType
import boost.BoostFailure
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import delivery2.DeliveryOption2
import pricing.PriceError
import summary.LanbeRelSection
import summary.Optional

/**
 * The checks run in order, so the first match wins: a Timing section is always Edit, even when
 * incomplete; an incomplete section is Add before its state is looked at; only a valid section
 * whose state is Present or Ready is Success. A Pending state becomes Error with its retry action;
 * only a PriceError gets the missing-fees message. Loading and every other state both show
 * Loading.
 */
internal fun LanbeRelSection.toViewState(): ViewState {
    val state = this.state
    return if (this is LanbeRelSection.Timing) {
        ViewState.Edit
    } else if (this.isIncomplete()) {
        ViewState.Add
    } else if (this.isValid() && (state is Optional.Present || state is Optional.Ready)) {
        ViewState.Success
    } else if (state is Optional.Pending) {
        ViewState.Error(
            state.retryAction,
            when (state.error) {
                is BoostFailure -> ofStringRes(R.string.GenericError)
                is PriceError -> ofStringRes(R.string.LanbeRel_Summary_Price_Error_MissingFees)
                else -> ofStringRes(R.string.GenericError)
            }
        )
    } else if (state is Optional.Loading) {
        ViewState.Loading
    } else {
        ViewState.Loading
    }
}

/**
 * A null priority maps to null, so the caller can tell "no priority" apart from a post type.
 */
fun DeliveryOption2.Priority?.toPostPriority(): PostType? = when (this) {
    DeliveryOption2.Priority.PRIORITY_A -> PostType.A_POST
    DeliveryOption2.Priority.PRIORITY_B -> PostType.B_POST
    null -> null
}
