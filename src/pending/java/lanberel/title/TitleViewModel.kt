package lanberel.title

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.base.compose.Consumable
import app.common2.ApiErrorBody
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.featureflags.FeatureFlags
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.Analytics2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lanberel.AiState
import lanberel.TitleFormState
import steps.title.domain.TitleError
import steps.title.domain.TitleInteractor

/**
 * LanbeRel title
 */
class TitleViewModel(
    dispatcher: CoroutineDispatcher,
    private val titleInteractor: TitleInteractor,
    remoteConfigManager: FeatureFlags,
    private val analytics: Analytics2,
    private val aiEnabled: Boolean,
    showAiBanner: Boolean,
    crashlytics: CrashReporter
) : ListingViewModel<TitleViewState, TitleError>(crashlytics, dispatcher) {

    private val titleValidator = DescriptionValidator.TITLE

    // The banner is shown when the caller asks for it or when it is enabled remotely
    private val showAiBanner = showAiBanner || remoteConfigManager.isAiSellingEnabled()

    private val uiStateFlow = MutableStateFlow(
        CommonListingViewState(
            TitleViewState(
                initialTitle = "",
                aiEnabled = if (this.showAiBanner) AiState.Enabled else null,
                formState = TitleFormState.Empty(0)
            )
        )
    )

    private val retryAction: () -> Unit = { trackScreenViewed() }

    private val closeAction: () -> Unit = { trackNextButton() }

    private val featureErrorHandler: (TitleError) -> Unit = {}

    private val formStateHolder = mutableStateOf<TitleFormState>(TitleFormState.Empty(0))

    /**
     * Both flags are derived from formStateHolder and recompute when it changes. The initial Empty
     * state makes both false.
     */
    val canSave: State<Boolean> = derivedStateOf { getTitleFormState() is TitleFormState.Valid }

    val showError: State<Boolean> = derivedStateOf { getTitleFormState() is TitleFormState.Invalid }

    override fun getUiState(): StateFlow<CommonListingViewState<TitleViewState>> = uiStateFlow

    override fun getCloseAction(): () -> Unit = closeAction

    override fun getRetryAction(): () -> Unit = retryAction

    override fun getFeatureErrorHandler(): (TitleError) -> Unit = featureErrorHandler

    fun getTitleFormState(): TitleFormState = formStateHolder.value

    /**
     * Stores the title on every call. Only a final save reports a failure, and only when the error
     * is an ApiErrorBody; other failures are dropped.
     */
    suspend fun saveTitle(title: String, isFinal: Boolean) {
        val result = titleInteractor.storeTitle(title)
        if (isFinal) {
            if (result is Result2.Error) {
                (result.error as? ApiErrorBody)?.let {
                    handleError(it)
                }
            }
        } else {
            // A non-final save clears any pending navigation event, so a failed non-final save
            // leaves nothing to navigate to.
            updateState(uiStateFlow) { it.copy(navigationEvent = null) }
        }
        if (result is Result2.Success) {
            // On success the stored title becomes initialTitle and a one-shot event is emitted:
            // Next for a final save, ExitListing otherwise.
            updateState(uiStateFlow) {
                it.copy(
                    initialTitle = title,
                    navigationEvent = Consumable(
                        if (isFinal) ListingExitEvent.Next else ListingExitEvent.ExitListing
                    )
                )
            }
        }
    }

    private fun trackScreenViewed() {
        // Tracking runs in viewModelScope, so the action returns at once and pending work is
        // cancelled with the ViewModel.
        viewModelScope.launch {
            analytics.trackScreenViewed()
        }
    }

    private fun trackNextButton() {
        viewModelScope.launch {
            analytics.trackNextButton("title")
        }
    }
}
