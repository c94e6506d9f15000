/*
 * A suspend task that tells the view model's interactor the prompt has been shown.
 */
package feedback.rating

internal class FeedbackShownTask(
    private val viewModel: RatingViewModel,
) {
    suspend operator fun invoke() {
        viewModel.interactor.markShown()
    }
}
