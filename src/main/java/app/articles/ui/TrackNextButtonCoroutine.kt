/*
 * Reports a next-button tap to analytics under the "picture" label.
 */
package app.articles.ui

suspend fun trackNextButtonCoroutine(viewModel: PictureViewModel) {
    viewModel.analytics.trackNextButton("picture")
}
