/*
 * A Function1 holding unrelated mappers picked by kind. They return a transition value, a
 * lowercase name for a legacy shipping method, or copies of picture, attribute and Q&A state. Two
 * kinds only call the function or argument builder they receive.
 */
package app.callbacks

import androidx.navigation.NavArgumentBuilder
import app.article2.ShippingMethod.*
import app.articles.ui.PictureState
import app.attribute.AttributeState
import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import ch.ricardo.shared.data.models.LegacyShippingOption
import qna.presentation.QnAState

class ShippingLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> androidx.compose.animation.AnimatedContentTransitionScope.g(p1 as androidx.compose.animation.AnimatedContentTransitionScope<*>, 1, null, 6)
        1 -> p1.let {
            // A null option is accepted; its methodId is then null when passed to j_2.d.
            val option = it as LegacyShippingOption?
            when (com.lansano.otpublishers.headless.Internal.Helper.j_2.d(option?.methodId)) {
                LEGACY_FREE_ID -> "see-description"
                LETTER_A_ID -> "letter_a"
                LETTER_B_ID -> "letter_b"
                PARCEL_A_ID -> "parcel_a"
                PARCEL_B_ID -> "parcel_b"
                REGISTERED_MAIL_ID -> "registered_mail"
                CASH_ON_DELIVERY_ID -> "cash_on_delivery"
                TRANSPORTER_OR_COURIER -> "transporter_or_courier"
                PICK_UP_ID -> "pickup"
                DELIVERY_FROM_SELLER_ID -> "by_seller"
                SHIPPING_FROM_ABROAD_ID -> "shipping_from_abroad"
                TRANSPORTER_ID -> "transporter"
                COURIER_ID -> "courier"
                BRIEF_A_POST_ID -> "brief_a_post"
                SWISS_EXPRESS_LUNE_ID -> "swiss_express_lune"
                DHL_ID -> "dhl"
                else -> "unknown_method_id_" + option?.methodId
            }
        }
        2 -> p1.let {
            it as PictureState
            // Kind 2 keeps every picture field except navigationEvent, which is set to a
            // Consumable wrapping ListingExitEvent.ExitEvent.
            it.copy(navigationEvent = Consumable(ListingExitEvent.ExitEvent))
        }
        3 -> {
            (p1 as Function1<String, Any?>).invoke("BookmarkModel")
            Unit
        }
        4 -> {
            (p1 as NavArgumentBuilder).b(w6.w_2.k)
            Unit
        }
        5 -> p1.let {
            it as AttributeState
            // Kind 5 turns any attribute state into Loading while keeping its value.
            AttributeState.Loading(it.value)
        }
        else -> p1.let {
            it as QnAState.Question
            // The input must be a non-null Question, but its fields are ignored. The result is
            // always a seller question with isInAppDisabled false and null questions.
            QnAState.Question(isSeller = true, isInAppDisabled = false, questions = null)
        }
    }
}
