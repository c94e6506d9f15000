package ch.ricardo.ui.account.settings.pushPreference

/**
 * Sets the [ErrorEvent] when the preferences coroutine causes an error.
 */
internal class FetchPreferencesErrorHandler(
    private val viewModel: PushPreferenceViewModel
) : (Throwable) -> Unit {
    /**
     * Only sets the error state and leaves navigation untouched, so the user stays on the screen.
     */
    override fun invoke(throwable: Throwable) {
        viewModel.state.value = ErrorEvent(throwable)
    }
}
