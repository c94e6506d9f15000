package ch.ricardo.ui.account.settings.pushPreference

/**
 * Sets the [ErrorEvent] when the preferences coroutine causes an error and navigates back.
 */
internal class BackPressedErrorHandler(
    private val viewModel: PushPreferenceViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.state.value = ErrorEvent(throwable, true)
        // Leaves the screen even when saving failed, so back press never gets stuck.
        viewModel.navigation.value = NavigateBack
    }
}
