/*
 * A single Function1 whose behaviour is picked by id: some branches only check the argument's
 * type, some call a (String) -> Unit with a fixed string, and others return an updated copy of a
 * view state.
 */
package ui.details

import app.articles.ui.PictureState
import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import qna.presentation.QnAViewState
import ch.ricardo.checkout.completion.ui.paymentmethod.ChangedPaymentMethod

internal class MappingLambda(private val id: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        // Each branch casts p1, so an argument of the wrong type throws ClassCastException; id 3
        // returns the PictureState with a back exit event, and any negative id or id above 4
        // clears isQnaLoading.
        return when(id) {
            0 -> {
                p1 as String
                Unit
            }
            1 -> {
                p1 as (String) -> Unit

                p1("OrderDataModel")

                Unit
            }
            2 -> {
                p1 as ChangedPaymentMethod
                Unit
            }
            3 -> {
                p1 as PictureState
                p1.copy(
                    navigationEvent = Consumable(ListingExitEvent.Back)
                )
            }
            4 -> {
                p1 as (String) -> Unit
                p1("category")
                
                Unit
            }
            else -> {
                p1 as QnAViewState

                p1.copy(isQnaLoading = false)
            }
        }
    }
}
