/*
 * View model for the listing's picture step. It keeps one state flow around PictureState and
 * copies the interactor's picture list into it. UI actions run as coroutines started by
 * launchInScope, and uploads, submit and the cover or photo edits all update that same flow.
 * Feature errors arrive as CoverResult values and are shown as snack bars. Picker errors are also
 * recorded to Crashlytics.
 */
package app.articles.ui

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.picture.edit.PictureEditionUiModel
import app.pictures2.CoverResult
import app.pictures2.PictureInteractor
import app.selling.analytics.StepAnalytics
import app.ui.overlay.MessageState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PictureViewModel(
    dispatcher: CoroutineDispatcher,
    val interactor: PictureInteractor,
    internal val analytics: StepAnalytics,
    internal val isEditMode: Boolean,
    crashlytics: FirebaseCrashlytics
) : ListingViewModel<PictureState, CoverResult>(crashlytics, dispatcher) {

    /**
     * Starts with only usePhotoPicker set from the interactor's remote flag; pictures are filled
     * in later by the collector in init.
     */
    internal val state = MutableStateFlow(
        CommonListingViewState(PictureState(usePhotoPicker = interactor.isRemoteFeatureEnabled))
    )
    override val stateFlow: StateFlow<CommonListingViewState<PictureState>>
        get() = state

    /**
     * Retry and close both just clear the error list; nothing is run again.
     */
    override val retryAction: () -> Unit = { resetErrors() }
    override val closeAction: () -> Unit = retryAction
    override val featureErrorHandler: (CoverResult) -> Unit = ::onFeatureError

    fun resetErrors() = state.updateListingContent { copy(errors = persistentListOf()) }

    init {
        launchInScope {
            // Copies each list the interactor emits into the state, so the screen follows every
            // add or move it reports.
            interactor.pictures.collect { pictures ->
                state.updateListingContent { copy(pictures = pictures) }
            }
        }

        // Runs in a coroutine of its own, because the collect above suspends and cleanup would
        // otherwise wait behind it.
        launchInScope {
            interactor.cleanUp()
        }
    }

    fun submit() {
        // Only edit mode tracks the save. Tracking runs as a separate coroutine, so it does not
        // hold up the submit.
        if (isEditMode) {
            launchInScope {
                analytics.trackPicturesSaved()
            }
        }
        launchInScope {
            submitCoroutine(this@PictureViewModel)
        }
        // isLoading is set as soon as the coroutines are launched, not when the submit finishes.
        state.updateListingContent { copy(isLoading = true) }
    }

    fun addPictures(uris: List<Uri>, maxCount: Int) {
        launchInScope {
            // The launched coroutine's own scope is passed in, so each upload runs as a child
            // async of it.
            AddPicturesCoroutine(this, uris, maxCount, this@PictureViewModel).run()
        }
    }

    /** Leaves the cover choice or the photo's edit without saving. */
    fun closeModal() = state.updateListingContent { copy(coverEdition = null, pictureEdition = null) }

    /** A picture's edit (turning it) opens on that picture, not yet turned. */
    fun startEditing(pictureId: String) {
        // If no picture has that id, pictureEdition becomes null, the same as closing the modal.
        state.updateListingContent { copy(pictureEdition = pictures.firstOrNull { it.localUuid == pictureId }?.let { PictureEditionUiModel(it, 0) }) }
    }

    /** The cover's choice opens with the current cover selected. */
    fun startSelectCover() = state.updateListingContent { copy(coverEdition = pictures.firstOrNull()) }

    fun onErrorPicker(error: Throwable, fileName: String) {
        // Records the exception, then shows the file-not-found message with fileName filled in.
        crashlytics.recordException(error)
        showSnackBarError(
            MessageState(
                TextModel.WithParams(R.string.LanbeRel_Photo_FileNotFound_Error, listOf(fileName))
            )
        )
    }

    private fun onFeatureError(error: CoverResult) {
        when (error) {
            // These two share the no-retry title; NotFound gets the generic message instead.
            CoverResult.NoLanbeRel, CoverResult.MissingCover ->
                showSnackBarError(MessageState(ofStringRes(R.string.LanbeRel_Error_NoRetry_Title)))

            CoverResult.NotFound ->
                showSnackBarError(MessageState(ofStringRes(R.string.GenericError)))

            // the file name is shown in the message, blank when unknown
            is CoverResult.SecurityError ->
                showSnackBarError(
                    MessageState(
                        TextModel.WithParams(
                            R.string.LanbeRel_Photo_FileNotFound_Error,
                            listOf(error.filePath ?: "")
                        )
                    )
                )

            is CoverResult.IOError ->
                showSnackBarError(
                    MessageState(
                        TextModel.WithParams(
                            R.string.LanbeRel_Photo_FileNotFound_Error,
                            listOf(error.filePath ?: "")
                        )
                    )
                )
        }
    }

}
