package lanberel

import app.base.compose.CoroutineViewModel
import app.listing3.ListingEditor
import ch.ricardo.shared.data.models.GeneratedSelling
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The listing form's activity state: a saved draft to resume (looked up once), the AI-generated listing handed
 * over by the sell tab, and the progress of importing either.
 */
class LanbeRelViewModel internal constructor(
    private val listingRepository: ListingEditor,
    main: CoroutineDispatcher,
    generatedSelling: GeneratedSelling?,
    internal val importer: LanbeRelImporter,
) : CoroutineViewModel<LanbeRelViewState>(main) {

    val state = MutableStateFlow(LanbeRelViewState(generatedListing = generatedSelling, comingFromAi = generatedSelling != null))
    override val stateFlow: StateFlow<LanbeRelViewState>
        get() = state

    init {
        launch {
            val saved = listingRepository.generateText()
            state.update { it.copy(resumeListing = if (saved != null) ResumeState.SuccessResume(saved) else ResumeState.EmptyResume) }
        }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launchInScope(block = block)

    /** Takes the saved draft back into the form, showing the progress of its pictures. */
    fun resume(resume: ResumeState.SuccessResume) = launch {
        listingRepository.resumeListing(resume.listing) { progress ->
            state.update { it.copy(importingProgress = progress) }
        }
        state.update { it.copy(resumeListing = ResumeState.EmptyResume, importingProgress = null) }
    }

    /** Drops the saved draft and starts a new listing. */
    fun discard() = launch {
        listingRepository.reset()
        state.update { it.copy(resumeListing = ResumeState.EmptyResume) }
    }
}
