/*
 * Holds the immutable state of the tracking-number sheet; every change is made with copy on the
 * view model's flow.
 */
package dorrazo

import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

data class DorraZoUiState(
    val trackingText: String = "",
    val submitButton: ButtonState = ButtonState.Disabled(
        title = ofStringRes(R.string.Common_Confirm)
    ),
    val closeSheet: Boolean = false,
    val trackingInformationError: TextModel? = null,
    val selectedProvider: ShippingProvider = ShippingProvider.SwissPostProvider,
    val possibleShippingProvider: List<ShippingProvider> = listOf(
        ShippingProvider.SwissPostProvider,
        ShippingProvider.OtherProvider
    ),
)
