package app.articles.ui

import android.net.Uri
import app.base.compose.launchInScope
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import app.listing2.CommonListingViewState
import app.listing2.ListingViewModel
import app.pictures2.PictureErrors
import app.pictures2.PictureInteractor
import app.selling.analytics.Analytics2
import app.ui.overlay.MessageState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes as textModelOf
import com.qxl.Client.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PictureViewModel(
    dispatcher: CoroutineDispatcher,
    val interactor: PictureInteractor,
    private val analytics: Analytics2,
    private val isEditMode: Boolean,
    private val crashlytics: Crashlytics
) : ListingViewModel<PictureState, PictureErrors>(crashlytics, dispatcher) {

    /**
     * The photo-picker choice is read once, when the view model is built.
     */
    private val state = MutableStateFlow(
        CommonListingViewState(PictureState(usePhotoPicker = interactor.usePhotoPicker()))
    )
    override val stateFlow: StateFlow<CommonListingViewState<PictureState>>
        get() = state

    override val retryAction: () -> Unit = { resetErrors() }
    /**
     * Closing an error does the same as retrying: both only clear the error list.
     */
    override val closeAction: () -> Unit = retryAction
    override val featureErrorHandler: (PictureErrors) -> Unit = ::onFeatureError

    fun resetErrors() = updateListingContent(state) { copy(errors = persistentListOf()) }

    init {
        launchInScope(this) {
            // Keeps state in step with the interactor's pictures for as long as the scope lives.
            interactor.getPictures().collect { pictures ->
                updateContent(state) { copy(pictures = pictures) }
            }
        }

        launchInScope(this) {
            // Runs in its own coroutine, so it does not hold up the collection above.
            interactor.cleanUp()
        }
    }

    /**
     * The isLoading flag is set here and is not cleared in this class.
     */
    fun submit() {
        if (isEditMode) {
            // Only edit mode reports the save to analytics.
            launchInScope(this) {
                analytics.trackPicturesSaved()
            }
        }
        launchInScope(this) {
            interactor.submit()
        }
        updateListingContent(state) { copy(isLoading = true) }
    }

    fun addPictures(uris: List<Uri>, maxCount: Int) {
        launchInScope(this) {
            AddPicturesCoroutine(this, uris, maxCount, this@PictureViewModel).run()
        }
    }

    fun startEditing(pictureId: String) {
        updateContent(state) { copy(editingPictureId = pictureId) }
    }

    /**
     * The exception is recorded first, then the user sees the file-not-found message naming the
     * file.
     */
    fun onErrorPicker(error: Throwable, fileName: String) {
        crashlytics.recordException(error)
        showMessage(
            MessageState(
                TextModel.WithParams(R.string.LanbeRel_Photo_FileNotFound_Error, listOf(fileName))
            )
        )
    }

    private fun onFeatureError(error: PictureErrors) {
        when (error) {
            // Both no-retry kinds show the same message.
            PictureErrors.NoRetry, PictureErrors.NoRetryFatal ->
                showMessage(MessageState(textModelOf(R.string.LanbeRel_Error_NoRetry_Title)))

            // A generic error shows a toast, not a message.
            PictureErrors.Generic ->
                showToast(createToast(textModelOf(R.string.GenericError)))

            // the file name is shown in the message, blank when unknown
            is PictureErrors.FileNotFound ->
                showMessage(
                    MessageState(
                        TextModel.WithParams(
                            R.string.LanbeRel_Photo_FileNotFound_Error,
                            listOf(error.fileName ?: "")
                        )
                    )
                )

            is PictureErrors.FileNotReadable ->
                showMessage(
                    MessageState(
                        TextModel.WithParams(
                            R.string.LanbeRel_Photo_FileNotFound_Error,
                            listOf(error.fileName ?: "")
                        )
                    )
                )
        }
    }

}
