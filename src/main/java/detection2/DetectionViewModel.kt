/*
 * Runs the image-recognition screen. A captured or picked picture is scaled to a thumbnail, saved
 * to a file, and sent either to the similar-articles search or to the selling generator, depending
 * on the current step. Every screen change goes through uiState, whose screenState moves from
 * Camera to Loading to a ResultSheet that holds both results side by side; updateDetectionState
 * merges each partial result into that sheet. Two jobs, searchJob and pictureJob, gate new work: a
 * picture is refused while either is active, and a tab switch starts the missing result only when
 * its job is idle. The step and the first-use flag are kept in the preferences store.
 */
package detection2

import android.graphics.Bitmap
import android.net.Uri
import app.base.compose.Consumable
import app.base.compose.CoroutineViewModel
import app.common2.ApiErrorBody
import app.common2.Result
import app.common2.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import app.featureflags.FeatureFlags
import app.filter.ImageSearchError
import app.filter.ImageSearchSource
import app.filter.SearchRepository
import app.filter.SellingInteractor
import app.preferences.PreferencesStore
import app.similar.DefaultResultState
import app.similar.LabeledFilter
import app.similar.SimilarResultsState
import app.ui.overlay.MessageState
import ai.selling.ui.SellingResultState
import ch.ricardo.ai.view.result.Distance
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.SwitchFilter
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import recommendation.models.RangeAttribute as RangeAttribute2
import ricardo.analytics.AiEventTracker
import selling2.SellingError
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import java.io.File

internal class DetectionViewModel(
    dispatcher: CoroutineDispatcher,
    private val crashlytics: CrashReporter,
    internal val imageManager: ImageSearchSource,
    internal val ricardoAIAnalytics: AiEventTracker,
    private val recommendationsInteractor: SearchRepository,
    private val sellingInteractor: SellingInteractor,
    private val preferencesManager: PreferencesStore,
    private val remoteConfigManager: FeatureFlags,
    private val moshi: Moshi
) : CoroutineViewModel<DetectionContentState>(dispatcher) {

    /**
     * Reads the remote flag on first use and keeps that value for the view model's lifetime. It is
     * declared before stepState because that initializer calls isAiEnabled() during construction.
     */
    private val aiEnabledLazy = lazy { remoteConfigManager.isAiSellingTabEnabled }

    override val stateFlow: StateFlow<DetectionContentState>
        get() = uiState

    /**
     * Starts false and counts as a use of the AI, next to the stored RICARDO_AI_USED preference,
     * when the start step and the camera welcome are chosen.
     */
    private var aiUsedFlag: Boolean = false

    /**
     * Holds the articleId of the first similar article from the last successful search, or null
     * when that search returned no articles.
     */
    private var selectedCategory: String? = null

    /**
     * Set only after the picture file has been saved successfully.
     */
    internal var savedImageUri: Uri? = null
    /**
     * The running recognitions are kept so that new pictures and tab switches can check isActive.
     * The result handlers set them back to null when they finish.
     */
    private var pictureJob: Job? = null
    private var searchJob: Job? = null

    /**
     * Passed to every search fetch, and cleared before a search on a newly taken picture, so
     * filters from an earlier picture do not carry over.
     */
    internal val filters: MutableList<LabeledFilter> = mutableListOf()

    /**
     * Each filter getter finds its filter by id and narrows the generic type with an unchecked
     * cast. It gives null when no filter with that id is in the list.
     */
    val nearMeFilter: SwitchFilter<Distance>?
        get() = filters.filterIsInstance<SwitchFilter<*>>().find { it.id == "NEAR_ME" } as? SwitchFilter<Distance>

    val priceFilter: MultipleValueFilter<RangeAttribute2>?
        get() = filters.filterIsInstance<MultipleValueFilter<*>>().find { it.id == "PRICE" } as? MultipleValueFilter<RangeAttribute2>

    val sizeFilter: MultipleValueFilter<String>?
        get() = filters.filterIsInstance<MultipleValueFilter<*>>().find { it.id == "SIZE" } as? MultipleValueFilter<String>

    /**
     * A similar article tapped (FormEventHandler's kind 0, written here on this view model's names): the similar
     * articles of that article open, with the search's filters as JSON (none while no filter is set).
     */
    internal fun onArticleClicked(articleId: String) {
        // Moshi needs the full parameterized type, such as SwitchFilter of Distance, to pick the
        // adapter for the generic argument. An absent filter stays null rather than becoming JSON.
        val nearMe = nearMeFilter?.let { moshi.adapter<SwitchFilter<Distance>>(Types.newParameterizedType(SwitchFilter::class.java, Distance::class.java)).toJson(it) }
        val price = priceFilter?.let { moshi.adapter<MultipleValueFilter<RangeAttribute2>>(Types.newParameterizedType(MultipleValueFilter::class.java, RangeAttribute2::class.java)).toJson(it) }
        val size = sizeFilter?.let { moshi.adapter<MultipleValueFilter<String>>(Types.newParameterizedType(MultipleValueFilter::class.java, String::class.java)).toJson(it) }
        uiState.update { it.copy(event = Consumable(DetectionEvent.NavigateToResultScreen(articleId, nearMe, price, size))) }
    }

    fun isAiEnabled(): Boolean{
        return aiEnabledLazy.value
    }

    /**
     * The first state shows the image source's current bitmap as the preview. The camera welcome
     * is on only while RICARDO_AI_USED is not stored.
     */
    internal val uiState: MutableStateFlow<DetectionContentState> = MutableStateFlow(
        DetectionContentState(
            libraryPreview = imageManager.currentBitmap(),
            screenState = DetectionState.Camera(!preferencesManager.getBoolean("RICARDO_AI_USED"))
        )
    )

    // Step 1 is the selling flow, any other step is the similar-articles search
    val stepState: MutableStateFlow<Int> = MutableStateFlow(
        if (preferencesManager.getBoolean("RICARDO_AI_USED") || aiUsedFlag || isAiEnabled()) preferencesManager.getLastUsedTab() ?: if (isAiEnabled()) 1 else 0 else 0
    )
    /**
     * stepState starts at 0 for a user who has never used the AI while the feature is off.
     * Otherwise it takes the stored last tab, or 1 when no tab is stored and the feature is on,
     * else 0. For example, a returning user with no stored tab and the feature on starts at 1.
     * currentStepState is the read-only view of it.
     */
    val currentStepState: StateFlow<Int> = stepState

    /**
     * A tab of the screen chosen (ViewStateLambda's kind 1, written here on this view model's names): the step is
     * remembered, and a picture already shown gets the chosen step's result when it has none and none is running.
     */
    internal fun onTabSelected(index: Int) {
        // Choosing the tab already shown does nothing, so the tab is not stored again and no
        // result is started twice.
        if (currentStepState.value == index) return
        stepState.update { index }
        preferencesManager.putInt(index, "RICARDO_AI_LAST_USED_TAB")
        // A Loading state is not kept here: it becomes the camera, and the cast below then returns
        // because no sheet is shown.
        uiState.update { state ->
            state.copy(
                screenState = when {
                    // An open result sheet is kept. Otherwise the camera prompt welcomes only when the AI has never
                    // been used, by preference or flag.
                    state.screenState is DetectionState.ResultSheet -> state.screenState
                    preferencesManager.getBoolean("RICARDO_AI_USED") || aiUsedFlag -> DetectionState.Camera(false)
                    else -> DetectionState.Camera(true)
                }
            )
        }
        // With a sheet shown, only the chosen step gets work. Step 0 starts a search unless
        // results are loaded or a search runs; step 1 starts selling only when the feature is on.
        // Any other index starts nothing.
        val sheet = uiState.value.screenState as? DetectionState.ResultSheet ?: return
        if (index == 0 && sheet.buyingResult !is SimilarResultsState.LoadedState && searchJob?.isActive != true) {
            searchJob = launchInScope { processRecommendations(sheet.pictureUri, sheet.capture, sheet.thumbnail, sheet.detectedObjectInfo) }
        }
        if (isAiEnabled() && index == 1 && sheet.sellingResult !is SellingResultState.SellingResultContentState && pictureJob?.isActive != true) {
            pictureJob = launchInScope { processSellingResults(sheet.pictureUri, sheet.capture, sheet.thumbnail, sheet.detectedObjectInfo) }
        }
    }

    internal fun cancelRecognition() {
        val currentResults = uiState.value.screenState
        // With a sheet shown, both jobs are cancelled and the camera returns without closing the
        // screen; from any other state the screen is closed.
        if (currentResults is DetectionState.ResultSheet) {
            // The cancelled jobs stay referenced but are no longer active, so the next picture is
            // accepted.
            pictureJob?.cancel()
            searchJob?.cancel()

            uiState.update {
                it.copy(
                    cameraButtonState = it.cameraButtonState.copy(isLoading = false),
                    screenState = DetectionState.Camera(false)
                )
            }
        } else {
            clearResults()
        }
    }

    internal fun clearResults() {
        // reset() runs in the scope while the Close event is emitted at once, without waiting for
        // it.
        launchInScope { reset() }

        uiState.update {
            it.copy(
                event = Consumable(DetectionEvent.Close)
            )
        }
    }

    internal fun onPictureRetrieved(
        fullPicture: Bitmap,
        detectedObject: DetectedObjectInfo?,
        file: File,
        updatePreview: Boolean
    ) {
        // A running job refuses the picture before any state changes, so a second capture cannot
        // replace a loader already shown.
        if (pictureJob?.isActive == true || searchJob?.isActive == true) return
        // One tenth per side, with filtering: a 4000 by 3000 picture gives a 400 by 300 thumbnail,
        // which is used for the preview and for the result sheet.
        val thumbnail = Bitmap.createScaledBitmap(fullPicture, fullPicture.width / 10, fullPicture.height / 10, true)

        uiState.update {
            it.copy(
                libraryPreview = when (updatePreview) {
                    true -> thumbnail
                    else -> it.libraryPreview
                },
                cameraButtonState = it.cameraButtonState.copy(isLoading = true),
                screenState = DetectionState.Loading(fullPicture, detectedObject)
            )
        }


        if (updatePreview) {
            // Shared in its own coroutine, so saving and recognition do not wait for it.
            launchInScope { imageManager.shareBitmap(thumbnail) }
        }

        // A picture is ignored while a previous recognition is still running
        val job = when (pictureJob?.isActive) {
            true -> return
            else -> when (searchJob?.isActive) {
                true -> return
                else -> {
                    launchInScope {
                        // When the detected object has a lazyPoint bitmap, that bitmap is saved
                        // and sent; otherwise the full picture is. The full picture stays the
                        // capture shown on the sheet.
                        val bmp = detectedObject?.lazyPoint?.value ?: fullPicture

                        when (val result = imageManager.saveBitmapToFile(bmp, file)) {
                            is Result.Success -> {
                                val uri = result.value
                                savedImageUri = uri
                                ricardoAIAnalytics.trackAiScan()
                                // The Loading screen is not a ResultSheet, so this builds a new
                                // sheet with both sides loading, ready to receive the results.
                                updateDetectionState(
                                    uri = uri,
                                    bitmap = fullPicture,
                                    thumbnail = thumbnail,
                                    detectedObject = detectedObject,
                                    similarResult = SimilarResultsState.Loading,
                                    sellingResult = SellingResultState.Loading
                                )
                                try {
                                    // The step is read when the save finishes, not when the
                                    // picture was taken.
                                    if (currentStepState.value == 1) {
                                        processSellingResults(uri, fullPicture, thumbnail, detectedObject)
                                    } else {
                                        filters.clear()
                                        processRecommendations(uri, fullPicture, thumbnail, detectedObject)
                                    }
                                } catch (e: CancellationException) {
                                    // Cancellation is rethrown so that cancelRecognition or a
                                    // newer search ends this coroutine without it being recorded
                                    // as a crash.
                                    throw e
                                } catch (e: Exception) {
                                    crashlytics.recordException(e)
                                    showGenericError()
                                }

                                // Stored after any successful save, even when the processing above
                                // failed, so from then on the camera opens without the welcome.
                                if (!preferencesManager.getBoolean("RICARDO_AI_USED")) {
                                    preferencesManager.putBoolean("RICARDO_AI_USED", true)
                                }
                            }
                            is Result.Error -> {
                                // A failed save goes straight back to the camera with the
                                // snackbar.
                                showGenericError()
                            }
                        }
                    }
                }
            }
        }
        // The job is stored by the step at call time: step 1 fills pictureJob, any other step
        // fills searchJob.
        when (currentStepState.value == 1) {
            true -> pictureJob = job
            else -> searchJob = job
        }

    }

    internal fun showGenericError() {
        // Stops the camera loader, returns to the camera without the welcome and emits a snackbar
        // event with the generic error text.
        uiState.update {
            it.copy(
                cameraButtonState = it.cameraButtonState.copy(isLoading = false),
                screenState = DetectionState.Camera(false),
                event = Consumable(
                    DetectionEvent.ShowSnackBarError(
                        MessageState(
                            TextModel.WithParams(
                                R.string.GenericError
                            )
                        )
                    )
                )
            )
        }

    }

    /**
     * A null argument means that side is kept. When a sheet is shown, it is copied with only the
     * given sides, keeping its own uri, capture and thumbnail and ignoring the passed ones. When
     * no sheet is shown, a new one is built from the arguments with missing sides set to Loading.
     * Both arguments null also yields null below, so a fresh sheet with both sides loading
     * replaces any shown one. The camera loader always stops.
     */
    private fun updateDetectionState(
        uri: Uri,
        bitmap: Bitmap,
        thumbnail: Bitmap,
        detectedObject: DetectedObjectInfo?,
        similarResult: SimilarResultsState?,
        sellingResult: SellingResultState?
    ) = uiState.update { state ->
        val results = when (similarResult != null && sellingResult != null) {
            true -> (state.screenState as? DetectionState.ResultSheet)?.copy(
                buyingResult = similarResult,
                sellingResult = sellingResult
            )
            else -> when {

                // For example, with selling content shown, passing only a loaded search result
                // keeps that selling content.
                similarResult != null -> (state.screenState as? DetectionState.ResultSheet)?.copy(
                    buyingResult = similarResult,
                )

                sellingResult != null -> (state.screenState as? DetectionState.ResultSheet)?.copy(
                    sellingResult = sellingResult
                )

                else -> null
            }
        }

        state.copy(
            cameraButtonState = state.cameraButtonState.copy(isLoading = false),
            screenState = results ?: DetectionState.ResultSheet(
                uri,
                bitmap,
                thumbnail,
                detectedObject,
                similarResult ?: SimilarResultsState.Loading,
                sellingResult ?: SellingResultState.Loading
            )
        )
    }

    /**
     * Reruns the search on the given sheet's picture, replacing any search in progress.
     * beforeSearch runs inside the new coroutine just before the fetch, so its exceptions are
     * recorded and shown as the generic error, the same as those of the fetch.
     */
    internal fun updateSearchResults(results: DetectionState.ResultSheet, beforeSearch: () -> Unit) {
        val uri = results.pictureUri

        uiState.update { state ->
            state.copy(
                cameraButtonState = state.cameraButtonState.copy(isLoading = true)
            )
        }

        // The older search is cancelled before the new one starts.
        searchJob?.cancel()

        val thumbnail = results.thumbnail
        val detectedObject = results.detectedObjectInfo
        val bitmap = results.capture

        val job = launchInScope {
            try {
                beforeSearch()
                processRecommendations(uri, bitmap, thumbnail, detectedObject)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashlytics.recordException(e)
                showGenericError()
            }
        }
        searchJob = job
    }


    /**
     * Marks only the search side as loading, keeping the selling side, then fetches with the
     * current filters.
     */
    private suspend fun processRecommendations(uri: Uri, bitmap: Bitmap, thumbnail: Bitmap, detectedObject: DetectedObjectInfo?) {
        updateDetectionState(
            uri = uri,
            bitmap = bitmap,
            thumbnail = thumbnail,
            detectedObject = detectedObject,
            similarResult = SimilarResultsState.Loading,
            sellingResult = null
        )

        val result = recommendationsInteractor.fetchSearchResults(uri, filters)

        if (result is Result.Success) {
            val similarResults = result.value
            updateDetectionState(
                uri = uri,
                bitmap = bitmap,
                thumbnail = thumbnail,
                detectedObject = detectedObject,
                similarResult = SimilarResultsState.LoadedState(similarResults.similarArticles, similarResults.filterState),
                sellingResult = null
            )

            // An empty article list leaves selectedCategory null.
            val bestMatch = similarResults.similarArticles.firstOrNull()

            selectedCategory = bestMatch?.articleId
            searchJob = null
        }
        if (result is Result.Error) {
            val right = result.error
            // ImageReadError falls back to the camera with a snackbar, a result error shows the
            // error state on the search side, and a user cancel leaves the state as it is. Each of
            // these clears searchJob.
            if (right is ImageSearchError) {

                when (right) {
                    is ImageSearchError.ImageReadError -> showGenericError()

                    is ImageSearchError.RecommendationResultError -> updateDetectionState(
                        uri = uri,
                        bitmap = bitmap,
                        thumbnail = thumbnail,
                        detectedObject = detectedObject,
                        similarResult = SimilarResultsState.Error(DefaultResultState),
                        sellingResult = null
                    )
                    is ImageSearchError.UserCancelledError -> {}
                }
                searchJob = null
            } else {
                // Any other error type also shows the error state on the search side.
                updateDetectionState(
                    uri = uri,
                    bitmap = bitmap,
                    thumbnail = thumbnail,
                    detectedObject = detectedObject,
                    similarResult = SimilarResultsState.Error(DefaultResultState),
                    sellingResult = null
                )
            }
        }
    }

    /**
     * Mirrors processRecommendations for the selling side, sending the saved picture as a
     * one-element list.
     */
    private suspend fun processSellingResults(uri: Uri, bitmap: Bitmap, thumbnail: Bitmap, detectedObject: DetectedObjectInfo?) {
        updateDetectionState(
            uri = uri,
            bitmap = bitmap,
            thumbnail = thumbnail,
            detectedObject = detectedObject,
            similarResult = null,
            sellingResult = SellingResultState.Loading
        )

        val result = sellingInteractor.generateSellingByImage(listOf(uri))

        if (result is Result2.Success) {
            // The success data is already a selling state and is placed on the sheet as it is.
            updateDetectionState(
                uri = uri,
                bitmap = bitmap,
                thumbnail = thumbnail,
                detectedObject = detectedObject,
                similarResult = null,
                sellingResult = result.data
            )

            pictureJob = null
        }
        if (result is Result2.Error) {
            val right = result.error
            if (right is SellingError) {

                // A generation error shows the error state on the selling side, and a user cancel
                // changes nothing. Both clear pictureJob.
                when (right) {
                    is SellingError.SellingGenerationError -> updateDetectionState(
                        uri = uri,
                        bitmap = bitmap,
                        thumbnail = thumbnail,
                        detectedObject = detectedObject,
                        similarResult = null,
                        sellingResult = SellingResultState.Error(DefaultResultState)
                    )
                    is SellingError.UserCancelledError -> {}
                }
                pictureJob = null
            }
        }
    }
}
