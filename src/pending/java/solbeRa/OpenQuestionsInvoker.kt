/*
 * Routes one callback type to seven unrelated handlers. The kind given at construction picks the
 * branch, which casts the captured target and the argument to the types it expects. Kinds 0, 1, 2,
 * 4 and 5 run side effects and return Unit; kind 3, kind 6 and the fallback return a new value. A
 * target or argument of the wrong type throws ClassCastException at the cast.
 */
package solbeRa

import androidx.compose.runtime.MutableState
import attribute.Attribute
import app.attribute.AttributeState
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.ui.account.solbeRa.SolbeRaFragment
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.product.bid.BidDialog
import com.qxl.Client.R
import app.common2.ApiErrorBody
import dorrazo.ClearSheetVisibleOnDispose
import errors.FeatureErrorHost
import feedbackform.FeedbackModel.Item.FeedbackItemBase
import kotlinx.coroutines.flow.update
import app.navigation.args.ShowProductDetailsArgs
import app.navigation4.navigateFromDestination
import shipping.toLegacyShippingOption
import shipping.toShippingOptionModel

class OpenQuestionsInvoker(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = p1 as OpenQuestionsEvent
                val fragment = target as SolbeRaFragment
                // Only NavigateToProductDetails is handled; any other event falls through the
                // when, and the branch still returns Unit.
                when (event) {
                    is NavigateToProductDetails -> fragment.navigateFromDestination(
                        R.id.solbeRaFragment,
                        ShowProductDetailsArgs(event.articleId, UserProductOrigin.OpenQuestions, null)
                    )
                }
                Unit
            }
            1 -> {
                val errorBody = p1 as ApiErrorBody
                (target as FeatureErrorHost).featureErrorHandler.invoke(errorBody)
                Unit
            }
            2 -> {
                val articleId = p1 as String
                (target as HomeFragment).homeViewModel.onArticleClicked(articleId)
                Unit
            }
            3 -> {
                // Unchecked cast: the type argument is erased, so only MutableState itself is
                // checked at runtime.
                val showCamera = target as MutableState<Boolean>
                ClearSheetVisibleOnDispose(showCamera)
            }
            4 -> {
                val onBackPressBlock = target as Function0<Unit>
                onBackPressBlock.invoke()
                Unit
            }
            5 -> {
                val shippingOption = p1 as LegacyShippingOption
                val viewModel = (target as BidDialog).viewModel
                val selected = shippingOption.toShippingOptionModel()
                // Re-selecting the current option changes nothing, so neither the state update nor
                // the tracking call fires for the same choice twice.
                if (selected != viewModel.selectedDeliveryState.value) {
                    viewModel.selectedDeliveryState.update {
                        selected
                    }
                    // The state is read after the update, so the tracked option is the new
                    // selection converted back to the legacy type.
                    viewModel.bidAnalytics.trackSelection(viewModel.bidParams, viewModel.selectedDeliveryState.value.toLegacyShippingOption())
                }
                Unit
            }
            6 -> {
                val item = p1 as FeedbackItemBase
                val value = target as String
                // Rebuilds the item with every field copied except the fifth constructor argument,
                // which takes the captured string.
                FeedbackItemBase(item.id, item.feedbackType, item.title, item.answer, value, item.choices)
            }
            else -> {
                val attributeState = p1 as AttributeState
                // Wraps a copy of the attribute, made with a lambda that returns null, in an Error
                // state that carries the captured exception.
                AttributeState.Error(Attribute.copyAttribute(attributeState.value) { null }, target as Exception)
            }
        }
    }
}
