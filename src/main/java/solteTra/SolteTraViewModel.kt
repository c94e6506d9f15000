/*
 * Holds the UI state for answering a received price offer and starts the accept or decline
 * request. The state flow is shared with RespondToPriceOfferCoroutine, which calls setButtonStates
 * before the request and resetOfferButtons after it. It also updates navigation or error in the
 * same flow. The remaining time is formatted once, from the offer's expiry.
 */
package solteTra

import androidx.lifecycle.viewModelScope
import app.base.compose.BaseViewModel
import app.mapping.LegacyShippingOptionMapper
import app.time2.parseDateOrNow
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs
import com.qxl.Client.R
import priceoffer.PriceOfferRepository as SolteTraRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision
import pricebreakdown.PriceBreakdownFactory
import user.highlights.OfferorMapper
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

internal class SolteTraViewModel constructor(
    dispatcher: CoroutineDispatcher,
    val repository: SolteTraRepository,
    val solteTraAnalytics: ArticleTracker,
    private val legacyShippingOptionMapper: LegacyShippingOptionMapper,
    private val priceBreakdownPresenterFactory: PriceBreakdownFactory,
    private val userHighlightsPresenterFactory: OfferorMapper,
    val args: SolteTraArgs,
) : BaseViewModel(dispatcher) {

    /**
     * The remaining time is computed once, when the view model is built, from the clock at that
     * moment. Both buttons start Enabled, which is the same state that resetOfferButtons restores.
     */
    val state = MutableStateFlow(
        SolteTraUiModel(
            remainingTime = getFormattedTime(parseDateOrNow(args.priceOffer.expiresAt)),
            acceptCtaState = ButtonState.Enabled(ofStringRes(R.string.SolteTra_AcceptCTA)),
            declineCtaState = ButtonState.Enabled(ofStringRes(R.string.SolteTra_DeclineCTA)),
        )
    )

    /**
     * The launch runs only on the first read of value, and later reads return the same Job. So
     * each view model sends an accept at most once, even after a failure.
     */
    internal val acceptButtonLazy = lazy {
        viewModelScope.launch(dispatcher) {
            RespondToPriceOfferCoroutine(this@SolteTraViewModel, PriceOfferDecision.ACCEPTED, args.priceOffer.id)()
        }
    }

    /**
     * Works like acceptButtonLazy with REJECTED: it is sent at most once per view model, on the
     * first read of value.
     */
    internal val declineButtonLazy = lazy {
        viewModelScope.launch(dispatcher) {
            RespondToPriceOfferCoroutine(
                this@SolteTraViewModel,
                PriceOfferDecision.REJECTED,
                args.priceOffer.id
            )()
        }
    }

    // Countdown text until the end date: hours and minutes from one hour on, else minutes and seconds
    private fun getFormattedTime(endDate: ZonedDateTime): TextModel {
        val separator = ofStringRes(R.string.Common_countdown_separator)
        // Worked example: 5,430,000 ms gives hours 1, minutes 90 % 60 = 30 and seconds 5430 % 60 =
        // 30. Because this is at least one hour, the result is the hour text, the separator and
        // the minute text, and the seconds are dropped.
        val millisLeft = ChronoUnit.MILLIS.between(ZonedDateTime.now(), endDate)
        val seconds = millisLeft / 1000L % 60L
        val minutes = millisLeft / 60000L % 60L
        val hours = millisLeft / 3600000L
        // A negative difference, meaning the end date has passed, gives the ended text.
        return if (millisLeft < 0L) {
            ofStringRes(R.string.Search_AuctionEnded)
        } else if (millisLeft >= 3600000L) {
            val hoursText = TextModel.WithParams(R.string.Common_countdown_hour, listOf(hours))
            val minutesText = if (minutes > 0L) {
                TextModel.WithParams(R.string.Common_countdown_min, listOf(minutes))
            } else {
                TextModel.Empty
            }
            // Exactly whole hours, for example 3,600,500 ms, leave minutes at 0, so only the hour
            // text is shown.
            if (minutes > 0L) {
                TextModel.WithParams(R.string.TimeUtil_HourAndMinutes_Time, listOf(hoursText, separator, minutesText))
            } else {
                hoursText
            }
        } else {
            val minutesText = if (minutes > 0L) {
                TextModel.WithParams(R.string.Common_countdown_min, listOf(minutes))
            } else {
                TextModel.Empty
            }
            val secondsText = if (seconds > 0L) {
                TextModel.WithParams(R.string.Common_countdown_sec, listOf(seconds))
            } else {
                TextModel.Empty
            }
            // For 59,000 ms the minutes are 0 and the seconds 59, so only the seconds text is
            // shown.
            if (minutes > 0L) {
                if (seconds > 0L) {
                    TextModel.WithParams(R.string.TimeUtil_MinutesAndSecondsTime_Time, listOf(minutesText, separator, secondsText))
                } else {
                    minutesText
                }
            } else if (seconds > 0L) {
                secondsText
            } else {
                // Under one second left, for example 500 ms, everything rounds down to 0 and the
                // result reads as ended, the same as a passed date.
                ofStringRes(R.string.Search_AuctionEnded)
            }
        }
    }

    /**
     * The chosen button becomes Loading and the other Disabled. Any decision other than ACCEPTED
     * or REJECTED leaves both Disabled, which blocks a second tap while the request runs.
     */
    fun setButtonStates(response: PriceOfferDecision) {
        state.update {
            it.copy(
                acceptCtaState = when (response) {
                    PriceOfferDecision.ACCEPTED -> ButtonState.Loading(ofStringRes(R.string.SolteTra_AcceptCTA))
                    else -> ButtonState.Disabled(ofStringRes(R.string.SolteTra_AcceptCTA))
                },
                declineCtaState = when (response) {
                    PriceOfferDecision.REJECTED -> ButtonState.Loading(ofStringRes(R.string.SolteTra_DeclineCTA))
                    else -> ButtonState.Disabled(ofStringRes(R.string.SolteTra_DeclineCTA))
                }
            )
        }
    }

    /**
     * Restores both buttons to the initial Enabled labels, whatever the request's outcome.
     */
    fun resetOfferButtons() {
        state.update {
            it.copy(
                acceptCtaState = ButtonState.Enabled(ofStringRes(R.string.SolteTra_AcceptCTA)),
                declineCtaState = ButtonState.Enabled(ofStringRes(R.string.SolteTra_DeclineCTA))
            )
        }
    }
}
