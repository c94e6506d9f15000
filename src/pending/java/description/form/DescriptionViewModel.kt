package description.form

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.selling.analytics.Analytics2
import app.common2.ApiErrorBody
import app.common2.Result2
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import lanberel.AiState
import lanberel.TitleFormState
import app.lanberel.ui.UiLambda
import app.remoteconfig.RemoteConfigManager
import boost2.BoostFormLambda
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import description.DescriptionEvent
import description.DescriptionInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DescriptionViewModel(
    dispatcher: CoroutineDispatcher,
    private val descriptionInteractor: DescriptionInteractor,
    remoteConfigManager: RemoteConfigManager,
    private val analytics: Analytics2,
    private val isAiFlowEnabled: Boolean,
    isAiForced: Boolean,
    crashlytics: Crashlytics
) :
    ListingViewModel<DescriptionViewState, DescriptionEvent>(crashlytics, dispatcher) {

    val validator: DescriptionValidator = DescriptionLengthLimit
    /**
     * && binds tighter than ||, so isAiForced alone enables AI, and otherwise both remote config
     * flags must be on.
     */
    val isAiAvailable: Boolean = isAiForced ||
        remoteConfigManager.isAiUseGeneratedText &&
        remoteConfigManager.isAiUseGeneratedDescription

    private val _state: MutableStateFlow<CommonListingViewState<DescriptionViewState>> =
        MutableStateFlow(
            CommonListingViewState(
                content = DescriptionViewState(
                    initialDescription = "",
                    aiEnabled = if (isAiAvailable) AiState.Processing else null,
                    formState = TitleFormState.Initial(0),
                    validator = validator,
                    navigationEvent = null
                )
            )
        )

    override val stateFlow: StateFlow<CommonListingViewState<DescriptionViewState>> = _state

    override val retryAction: () -> Unit = ::onBackPress

    override val closeAction: () -> Unit = ::onNextPress

    /**
     * Every feature error, whatever the event, gets the same content update.
     */
    override val featureErrorHandler: (DescriptionEvent) -> Unit = {
        updateListingContent(_state, UiLambda(4))
    }

    var formState: TitleFormState by mutableStateOf(TitleFormState.Initial(0))
        private set

    /**
     * Only an edited form can be valid, so untouched text never passes, even when it fits the
     * validator.
     */
    fun isDescriptionValid(): Boolean {
        return formState is TitleFormState.Edited &&
            validator.isValid(formState.textFieldValue.text)
    }

    fun trackScreenViewed() {
        viewModelScope.launch { analytics.trackScreenViewed() }
    }

    fun trackNextButton() {
        viewModelScope.launch { analytics.trackNextButtonClicked("description") }
    }

    /**
     * With isAiGeneratedDescription true, only ApiErrorBody failures reach handleError and other
     * failures pass silently. With it false, the UiLambda(2) update runs before the result is
     * checked.
     */
    suspend fun saveDescription(description: String, isAiGeneratedDescription: Boolean) {
        val result = descriptionInteractor.saveDescription(description)
        val isNextClick = isAiGeneratedDescription
        if (isNextClick) {
            if (result is Result2.Error) {
                val error = result.error
                if (error is ApiErrorBody) {
                    handleError(error)
                }
            }
        } else {
            updateListingContent(_state, UiLambda(2))
        }
        // Any success pushes BoostFormLambda, carrying the saved text and the same flag as
        // isNextClick.
        if (result is Result2.Success) {
            updateListingContent(
                _state,
                BoostFormLambda(
                    description = description,
                    isNextClick = isAiGeneratedDescription
                )
            )
        }
    }
}
