/*
 * Reports a Next-button tap on the attributes step to analytics.
 */
package attribute.presentation

internal class TrackNextButtonCoroutine(
  private val viewModel: AttributeViewModel
) {
  suspend operator fun invoke() {
    viewModel.analytics.trackNextButton("attributes")
  }
}
