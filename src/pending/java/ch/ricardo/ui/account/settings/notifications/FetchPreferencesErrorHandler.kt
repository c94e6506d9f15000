package ch.ricardo.ui.account.settings.notifications

/** Updates [viewModel] when any error is thrown. */
class FetchPreferencesErrorHandler(private val viewModel: NotificationsViewModel)
    : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // LoadFailed is set before handleError runs on the error.
        viewModel.state.value = LoadFailed
        viewModel.handleError(error)
    }
}
