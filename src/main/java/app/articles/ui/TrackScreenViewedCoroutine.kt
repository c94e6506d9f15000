/*
 * Records a screen view through the view model's analytics.
 */
package app.articles.ui

suspend fun trackScreenViewedCoroutine(viewModel: PictureViewModel) {
    viewModel.analytics.trackScreenViewed()
}
