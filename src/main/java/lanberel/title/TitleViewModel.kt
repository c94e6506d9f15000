/*
 * Holds the title step's state and drives TitleInteractor to load, generate, rate, undo and store
 * the title. The field's text lives in formStateHolder, a Compose state that canSave and showError
 * derive from, and each change to it is copied into uiStateFlow's TitleViewState so the screen
 * sees it too. observeTitle has to be collected for a resumed draft to fill the field. generate
 * and undo reread the interactor's latest title once their call succeeds. saveTitle only ends in a
 * navigation event when storing succeeds.
 */
package lanberel.title

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.base.compose.Consumable
import app.common2.ApiErrorBody
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common2.Result
import app.listing3.FeedbackRating
import kotlinx.coroutines.flow.first
import app.featureflags.FeatureFlags
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.listing4.ListingExitEvent
import app.selling.analytics.StepAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lanberel.AiState
import lanberel.TitleFormState
import description.form.DescriptionValidator
import steps.title.domain.TitleError
import steps.title.domain.TitleInteractor

/**
 * LanbeRel title
 */
class TitleViewModel(
    dispatcher: CoroutineDispatcher,
    private val titleInteractor: TitleInteractor,
    remoteConfigManager: FeatureFlags,
    private val analytics: StepAnalytics,
    private val aiEnabled: Boolean,
    showAiBanner: Boolean,
    crashlytics: FirebaseCrashlytics
) : ListingViewModel<TitleViewState, TitleError>(crashlytics, dispatcher) {

    private val titleValidator = TitleValidator.Default

    // The banner is shown when the caller asks for it or when it is enabled remotely
    private val showAiBanner = showAiBanner || remoteConfigManager.isAiSellingTabEnabled

    /**
     * The first state has an empty title and an Empty form state; the AI section starts Idle only
     * when the banner is shown, and is hidden (null) otherwise.
     */
    private val uiStateFlow = MutableStateFlow(
        CommonListingViewState(
            TitleViewState(
                initialTitle = "",
                aiEnabled = if (this.showAiBanner) AiState.Idle else null,
                formState = TitleFormState.Empty(0)
            )
        )
    )

    /**
     * Retrying only sends the screen-view event again, and closing only sends the next-button
     * event.
     */
    override val retryAction: () -> Unit = { trackScreenViewed() }

    override val closeAction: () -> Unit = { trackNextButton() }

    override val featureErrorHandler: (TitleError) -> Unit = {}

    /**
     * This is kept apart from uiStateFlow so the derived states below can track it; every write
     * here is followed by the same write into uiStateFlow.
     */
    private val formStateHolder = mutableStateOf<TitleFormState>(TitleFormState.Empty(0))

    /**
     * Empty counts as neither valid nor invalid, so a fresh screen can't save yet but shows no
     * error either.
     */
    val canSave: State<Boolean> = derivedStateOf { getTitleFormState() is TitleFormState.Valid }

    val showError: State<Boolean> = derivedStateOf { getTitleFormState() is TitleFormState.Invalid }

    override val stateFlow: StateFlow<CommonListingViewState<TitleViewState>> get() = uiStateFlow

    val maxLength: Int get() = titleValidator.maxLength

    /** The draft's title (a resumed or generated one) fills the field until the user types; a generated one shows its rating (an undone one doesn't). */
    suspend fun observeTitle() {
        // Only an Empty form takes the draft's text, so later emissions never overwrite what was
        // typed. For example, a draft resumed with "Lamp" fills the field; once the user types
        // "Lamp 2" the state is Valid and further emissions leave it alone.
        titleInteractor.observeTitle().collect { model ->
            if (getTitleFormState() is TitleFormState.Empty && model.value.input.isNotEmpty()) showTitle(model.value.input)
            model.value.generatedText?.takeIf { it.feedbackRating != FeedbackRating.UNDO }?.let { generated ->
                if (showAiBanner) uiStateFlow.updateListingContent { copy(aiEnabled = AiState.Feedback(generated.feedbackRating)) }
            }
        }
    }

    fun trackScreenView() = analytics.trackScreenViewed()

    /** The field's text: cut to the longest title, then checked (a blank title is refused). */
    fun onTitleChange(text: String?) = titleValidator.trimTo(text.orEmpty()) { title ->
        formStateHolder.value = if (titleValidator.isValid(title)) TitleFormState.Valid(title) else TitleFormState.Invalid(title)
        // Only the form state changes here; initialTitle keeps the draft's title.
        uiStateFlow.updateListingContent { copy(formState = formStateHolder.value) }
    }

    /**
     * Unlike onTitleChange, the text is not cut to maxLength, and initialTitle is replaced as
     * well.
     */
    private fun showTitle(title: String) {
        formStateHolder.value = if (titleValidator.isValid(title)) TitleFormState.Valid(title) else TitleFormState.Invalid(title)
        uiStateFlow.updateListingContent { copy(initialTitle = title, formState = formStateHolder.value) }
    }

    /** Generates a title from the uploaded pictures (and what was typed); it replaces the field's text. */
    fun generate() = launchInScope {
        // Set first, so the section shows progress while the call runs.
        uiStateFlow.updateListingContent { copy(aiEnabled = AiState.Generating) }
        // The current text goes in as the input; on an error, the field is left as it was.
        if (titleInteractor.generateTitle(getTitleFormState().initialValue) is Result.Error) {
            uiStateFlow.updateListingContent { copy(aiEnabled = AiState.Error()) }
        } else {
            // The generated title is read from the interactor's next emission, not from the
            // result.
            val model = titleInteractor.observeTitle().first().value
            showTitle(model.input)
            // A stored title without generated text shows as UNRATED.
            uiStateFlow.updateListingContent { copy(aiEnabled = AiState.Feedback(model.generatedText?.feedbackRating ?: FeedbackRating.UNRATED)) }
        }
    }

    /** Rates the generated title. */
    fun rate(rating: FeedbackRating) {
        // On failure nothing changes and the rating shown stays as it was.
        if (titleInteractor.updateTitle(getTitleFormState().initialValue, rating) is Result.Success) {
            uiStateFlow.updateListingContent { copy(aiEnabled = AiState.Feedback(rating)) }
        }
    }

    /** Takes back the generated title: the text from before comes back. */
    fun undo() = launchInScope {
        if (titleInteractor.undoTitle() is Result.Success) {
            showTitle(titleInteractor.observeTitle().first().value.input)
            // Back to Idle, so generating can be offered again.
            uiStateFlow.updateListingContent { copy(aiEnabled = AiState.Idle) }
        }
    }

    /** Next: the field's title is stored in the draft. */
    fun submit() = launchInScope { saveTitle(getTitleFormState().initialValue, true) }

    /**
     * Reading this Compose state from composition or derivedStateOf makes those readers update
     * when it changes.
     */
    fun getTitleFormState(): TitleFormState = formStateHolder.value

    /**
     * With isFinal true, only ApiErrorBody errors reach handleError and other errors are dropped.
     * With isFinal false, any pending navigation event is cleared whatever the result. A success
     * stores the title as initialTitle and emits Next when isFinal is true, Exit when it is false.
     */
    suspend fun saveTitle(title: String, isFinal: Boolean) {
        val result = titleInteractor.storeTitle(title)
        if (isFinal) {
            if (result is Result.Error) {
                (result.error as? ApiErrorBody)?.let {
                    handleError(it)
                }
            }
        } else {
            uiStateFlow.updateListingContent { copy(navigationEvent = null) }
        }
        if (result is Result.Success) {
            uiStateFlow.updateListingContent {
                copy(
                    initialTitle = title,
                    navigationEvent = Consumable(
                        if (isFinal) ListingExitEvent.Next else ListingExitEvent.Exit
                    )
                )
            }
        }
    }

    /**
     * Launched in viewModelScope so the plain retry and close lambdas can call it.
     */
    private fun trackScreenViewed() {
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
