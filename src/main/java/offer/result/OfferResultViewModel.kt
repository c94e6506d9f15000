/*
 * Turns each offer result type into the illustration, title, message and button label that the
 * result screen shows. The mapping runs once, while the view model is being constructed. After
 * that, uiModel stays the same for the life of the view model. In every case the button is built
 * as ButtonState.Enabled, so it is never shown disabled here.
 */
package offer.result

import androidx.lifecycle.ViewModel
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

internal class OfferResultViewModel(
    args: OfferResultType
) : ViewModel() {

    /**
     * With no else branch, this expression compiles only while it covers every OfferResultType. A
     * new type therefore needs its own case here.
     */
    val uiModel: OfferResultUiModel = when(args) {
        OfferResultType.CREATED -> {
            OfferResultUiModel(
                illustration = R.drawable.ic_paper_plane,
                title = ofStringRes(R.string.OfferSubmitted_Title),
                message = ofStringRes(R.string.OfferSubmitted_Subtitle),
                ctaState = ButtonState.Enabled(ofStringRes(R.string.OfferSubmitted_Button_Title))
            )
        }
        OfferResultType.ACCEPTED -> {
            OfferResultUiModel(
                illustration = R.drawable.ic_success_confetti,
                title = ofStringRes(R.string.OfferAccepted_Title),
                message = ofStringRes(R.string.AcceptedOffer_Message),
                ctaState = ButtonState.Enabled(ofStringRes(R.string.AcceptedOffer_SoldItemsCTA))
            )
        }
        OfferResultType.DECLINED -> {
            OfferResultUiModel(
                illustration = R.drawable.ic_shirt_reuse,
                title = ofStringRes(R.string.DeclinedOffer_Title),
                message = ofStringRes(R.string.DeclinedOffer_Message),
                ctaState = ButtonState.Enabled(ofStringRes(R.string.ProductDetails_RelistCTA))
            )
        }
    }
}
