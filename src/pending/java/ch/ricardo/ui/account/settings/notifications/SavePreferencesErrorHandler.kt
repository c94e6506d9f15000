package ch.ricardo.ui.account.settings.notifications

/** Updates [viewModel] when any error is thrown. */
class SavePreferencesErrorHandler(private val viewModel: NotificationsViewModel)
    : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // A failed save returns to Idle, the same state as leaving without changes.
        viewModel.state.value = Idle
    }
}
