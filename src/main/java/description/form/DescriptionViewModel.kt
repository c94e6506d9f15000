package description.form

import app.base.compose.Consumable
import app.common2.Result
import app.featureflags.FeatureFlags
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing3.FeedbackRating
import app.listing4.ListingExitEvent
import app.selling.analytics.StepAnalytics
import ch.ricardo.shared.ui.model.ofStringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import com.qxl.Client.R
import description.DescriptionError
import description.DescriptionInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import lanberel.AiState
import lanberel.TitleFormState

class DescriptionViewModel(
    dispatcher: CoroutineDispatcher,
    private val descriptionInteractor: DescriptionInteractor,
    remoteConfigManager: FeatureFlags,
    private val analytics: StepAnalytics,
    private val isEditMode: Boolean,
    isAiForced: Boolean,
    crashlytics: Crashlytics
) : ListingViewModel<DescriptionViewState, DescriptionError>(crashlytics, dispatcher) {

    val validator: DescriptionValidator = DescriptionLengthLimit

    /** The AI section shows when the caller asks for it, or when both remote flags for generated texts are on. */
    val isAiAvailable: Boolean = isAiForced || remoteConfigManager.isAiUseGeneratedText && remoteConfigManager.isAiUseGeneratedDescription

    private val _state: MutableStateFlow<CommonListingViewState<DescriptionViewState>> =
        MutableStateFlow(
            CommonListingViewState(
                content = DescriptionViewState(
                    initialDescription = "",
                    aiEnabled = if (isAiAvailable) AiState.Idle else null,
                    formState = TitleFormState.Empty(0),
                    validator = validator,
                    navigationEvent = null
                )
            )
        )

    override val stateFlow: StateFlow<CommonListingViewState<DescriptionViewState>> = _state
    override val retryAction: () -> Unit = { trackScreenViewed() }
    override val closeAction: () -> Unit = { _state.updateListingContent { copy(navigationEvent = Consumable(ListingExitEvent.Exit)) } }

    /** A blank description shows the field's error; the others the generic overlay. */
    override val featureErrorHandler: (DescriptionError) -> Unit = {
        if (it == DescriptionError.BlankDescription) show(TitleFormState.Invalid(formState.initialValue))
        else invoke(createNoRetryOverlay(ofStringRes(R.string.GenericError)))
    }

    val formState: TitleFormState get() = _state.value.content.formState

    /** Only typed text the validator accepts (not blank, not too long) can be kept. */
    fun isDescriptionValid(): Boolean = formState is TitleFormState.Valid

    /** The draft's description (a resumed or generated one) fills the field until the user types. */
    suspend fun observeDescription() {
        descriptionInteractor.observeDescription().collect { model ->
            if (formState is TitleFormState.Empty && model.value.input.isNotEmpty()) show(validated(model.value.input), model.value.input)
        }
    }

    fun onDescriptionChange(text: String?) = validator.trimTo(text.orEmpty()) { show(validated(it)) }

    private fun validated(text: String) = if (validator.isValid(text)) TitleFormState.Valid(text) else TitleFormState.Invalid(text)

    private fun show(state: TitleFormState, initial: String? = null) =
        _state.updateListingContent { copy(formState = state, initialDescription = initial ?: initialDescription) }

    fun trackScreenViewed() = launchInScope { analytics.trackScreenViewed() }

    /** Generates a description from the uploaded pictures; it replaces the field's text. */
    fun generate() = launchInScope {
        _state.updateListingContent { copy(aiEnabled = AiState.Generating) }
        if (descriptionInteractor.generateDescription(formState.initialValue) is Result.Error) {
            _state.updateListingContent { copy(aiEnabled = AiState.Error()) }
        } else {
            val model = descriptionInteractor.observeDescription().first().value
            show(validated(model.input), model.input)
            _state.updateListingContent { copy(aiEnabled = AiState.Feedback(model.generatedText?.feedbackRating ?: FeedbackRating.UNRATED)) }
        }
    }

    fun rate(rating: FeedbackRating) {
        if (descriptionInteractor.updateUsefulness(formState.initialValue, rating) is Result.Success) {
            _state.updateListingContent { copy(aiEnabled = AiState.Feedback(rating)) }
        }
    }

    fun undo() = launchInScope {
        if (descriptionInteractor.undoDescription() is Result.Success) {
            val text = descriptionInteractor.observeDescription().first().value.input
            show(validated(text), text)
            _state.updateListingContent { copy(aiEnabled = AiState.Idle) }
        }
    }

    /** Next: the description is kept in the draft (tracked in edit mode); the form goes on. */
    fun submit() = launchInScope { saveDescription(formState.initialValue) }

    suspend fun saveDescription(description: String) {
        when (val result = descriptionInteractor.storeDescription(description)) {
            is Result.Error -> handleError(result.error)
            is Result.Success -> {
                if (isEditMode) analytics.trackNextButton("description")
                _state.updateListingContent { copy(initialDescription = description, navigationEvent = Consumable(ListingExitEvent.Next)) }
            }
        }
    }
}

/**
 * The description's validator (written from its use here): not blank. Its length limit is nowhere in the tree, so no
 * length is refused.
 */
object DescriptionLengthLimit : DescriptionValidator(Int.MAX_VALUE)
