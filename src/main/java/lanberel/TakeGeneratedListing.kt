package lanberel

import app.common2.Result2
import app.pictures2.CoverResult
import app.base.compose.Consumable
import app.ui.overlay.MessageState
import ch.ricardo.shared.data.models.GeneratedSelling
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.flow.update

class TakeGeneratedListing(private val viewModel: LanbeRelViewModel, private val generatedListing: GeneratedSelling?) {
    private val state = viewModel.state
    private val importer = viewModel.importer
    suspend operator fun invoke(){
        // Imports the AI generated listing while showing the import progress,
        // then clears the progress or shows an error when photo access was denied.
        val result = importer.import(generatedListing) {
            // Each progress callback also forces EmptyResume, so any resumed draft is dropped once
            // importing begins.
            state.update { oldState ->
                oldState.copy(
                    resumeListing = ResumeState.EmptyResume,
                    importingProgress = it,
                )
            }
        }
        if (result is Result2.Success || result is Result2.Error) {
            state.update { oldState ->
                oldState.copy(
                    importingProgress = null,
                )
            }
        }
        // Only a CoverResult error shows a snackbar here; the progress was already cleared above
        // for every error.
        if (result is Result2.Error && result.error is CoverResult) {
            state.update {
                // Progress and snackbar change in one update, so observers see both at once.
                it.copy(importingProgress = null).copy(
                    snackbarError = Consumable(
                        value = MessageState(
                            message = ofStringRes(R.string.LanbeRel_Photo_Error_AccessDenied)
                        )
                    )
                )
            }
        }
    }
}
