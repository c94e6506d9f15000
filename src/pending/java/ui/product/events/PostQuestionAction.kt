/*
 * Posts the question text for the view model's article. On success it records an analytics event;
 * on failure it sends API errors to callbacks that update the screen. In every case it then
 * refreshes the questions and answers.
 */
package ui.product.events

import app.common2.ApiErrorBody
import app.common2.Result2
import app.error3.ResultErrorDispatch
import ch.ricardo.ui.product.ProductViewModel

class PostQuestionAction(private val viewModel: ProductViewModel, private val question: String) {

    /**
     * The operator invoke lets callers run the action as action(). It suspends until the post
     * completes.
     */
    suspend operator fun invoke() {
        val result = viewModel.qnAInteractor.postQuestion(
            articleId = viewModel.articleId,
            questionText = question,
            isAuthorListing = false,
        )
        // On success, the tracking label comes from buildProduct, so the product is rebuilt just
        // to read it.
        when (result) {
            is Result2.Success -> viewModel.qnAAnalytics.trackQuestionPosted(viewModel.articleId, viewModel.buildProduct().trackingInfo.label)
            is Result2.Error -> (result.error as? ApiErrorBody)?.let {
                // Both callbacks hide loading first. One puts the message in an error banner in
                // widgetsViewData, and the other publishes it as success feedback.
                ResultErrorDispatch.dispatchErrorWithDefaults(
                    globalError = it,
                    dragDropOrErrorCallback = { msg ->
                        viewModel.goneLoading()
                        viewModel.widgetsViewData = viewModel.widgetsViewData.copyBanner(BaseErrorBannerDateUiModel(msg))
                    },
                    postQuestionCallback = { feedbackMsg ->
                        viewModel.goneLoading()
                        viewModel.showSuccessFeedback.value = feedbackMsg
                    },
                )
            }
        }
        // refresh after posting question
        viewModel.refreshQna()
    }
}
