/*
 * One-argument function whose id selects a transform. It either builds a navigation route or
 * derives a new title, delivery or Q&A view state from the data in target and obj. The meaning of
 * target and obj changes with the id, and in the state branches p1 is the current state. The
 * secondary constructors cover only the route (0) and Q&A (3) cases; ids 1 and 2 need the primary
 * constructor.
 */
package app.callbacks

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.delivery.DeliveryViewModel
import app.delivery.DeliveryViewState
import app.listing3.FeedbackRating
import app.listing3.GeneratedModel
import app.ui2.TranslationState
import delivery2.DeliveryInfo
import delivery2.DeliveryOption2
import lanberel.AiState
import lanberel.TitleFormState
import lanberel.title.TitleViewModel
import lanberel.title.TitleViewState
import androidx.navigation.NavHostController as CheckoutNavigation
import qna.presentation.QnAViewState

class StateMapper(val id: Int, val target: Any, val obj: Any?): (Any?) -> Any? {

    /**
     * Stores the locale in obj and the translation state in target, which matches the casts in the
     * else branch.
     */
    constructor(displayedLocale: String, translateButtonState: TranslationState) : this(3, translateButtonState, displayedLocale)

    /**
     * Fixes the first route segment, so invoke(p1) navigates to /order-details/ followed by p1.
     */
    constructor(navController: CheckoutNavigation) : this(0, navController, "order-details")

    override fun invoke(p1: Any?): Any? {
        when(id) {
            0 -> {
                // For example, obj "order-details" and p1 "42" navigate to /order-details/42; the
                // result is navigate's Unit.
                return (target as CheckoutNavigation).navigate("/${obj as String}/${p1 as String}")
            }
            1 -> {
                val state: TitleViewState = p1 as TitleViewState
                val generatedModel: GeneratedModel = target as GeneratedModel
                val viewModel: TitleViewModel = obj as TitleViewModel
                val title: String = generatedModel.input
                val formState =
                    if (title.isNotBlank())
                        TitleFormState.Filled(value = TextFieldValue(title, TextRange(title.length)))
                    else TitleFormState.Empty(0)
                // This is a side effect on the view model, applied before the new state is
                // returned.
                viewModel.formState = formState
                // This check uses length rather than blankness, so a whitespace-only title is
                // Filled here but Empty above, and its TextFieldValue keeps the default selection.
                val textFormState = when (title.length) {
                    0 -> TitleFormState.Empty(0)
                    else -> TitleFormState.Filled(value = TextFieldValue(title))
                }
                // Feedback requires generated text with a non-blank originalAI and a rating other
                // than UNDO. Without generated text, the result is None when AI is enabled and
                // null otherwise.
                val aiState =
                    generatedModel.generatedText?.let {
                        val originalAI = it.originalAI
                        when {
                            originalAI.isNotBlank() -> {
                                when (val feedbackRating = it.feedbackRating) {
                                    FeedbackRating.UNDO -> AiState.None
                                    else -> AiState.Feedback(aiTitle = originalAI, rating = feedbackRating)
                                }
                            }
                            else -> AiState.None
                        }
                    } ?: if (viewModel.aiEnabled) AiState.None else null
                return state.copy(
                    initialTitle = title,
                    formState = textFormState,
                    aiState = aiState,
                )
            }
            2->{
                val state: DeliveryViewState = p1 as DeliveryViewState
                val viewModel: DeliveryViewModel = target as DeliveryViewModel
                val data: DeliveryInfo = obj as DeliveryInfo
                // Builds a new state rather than copying, so fields not passed take the
                // constructor defaults. pendingResult carries over from the old state, and express
                // is the first Express option or null.
                return DeliveryViewState(
                    displays = viewModel.mapper.toChipGroupModel(data),
                    extraPickupAllowed = data.extraPickupAllowed,
                    express = data.deliveryOptions.filterIsInstance<DeliveryOption2.Express>().firstOrNull(),
                    state = state.pendingResult,
                )
            }
            else -> {
                val state: QnAViewState = p1 as QnAViewState
                val translationState: TranslationState = target as TranslationState
                val displayedLocale: String = obj as String
                // Only the translation button state and the locale change; all other fields are
                // copied from the current state.
                return state.copy(translateButtonState = translationState, displayedLocale = displayedLocale)
            }
        }
    }
}
