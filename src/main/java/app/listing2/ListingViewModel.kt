package app.listing2

import app.base.compose.Consumable
import app.base.compose.CoroutineViewModel
import app.common2.ApiErrorBody
import app.error3.dispatchError
import app.ui.overlay.MessageState
import app.ui.overlay.OverlayAction
import app.ui.overlay.ScreenOverlayError
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * A  ViewModel for listing screens
 *
 */
abstract class ListingViewModel<
    ListingContent : app.ui.overlay.ListingContent,
    FeatureError : ApiErrorBody
    >(
    val crashlytics: FirebaseCrashlytics,
    main: CoroutineDispatcher
) : CoroutineViewModel<CommonListingViewState<ListingContent>>(main) {

    @Suppress("UNCHECKED_CAST")
    private val mutableViewState get() = stateFlow as MutableStateFlow<CommonListingViewState<ListingContent>>

    /**
     * Action that is called when the user click on close error overlay.
     */
    abstract val closeAction: () -> Unit

    /**
     * Action that is called when the user click on retry error overlay.
     */
    abstract val retryAction: () -> Unit

    /**
     * Callback that is called to handle the feature specific errors.
     */
    abstract val featureErrorHandler: (FeatureError) -> Unit

    /**
     * Handle errors thrown by fetchers and updates the UI state with corresponding error Overlay,
     * or with a snack bar for server messages.
     *
     * @param error
     * the error object
     */
    fun handleError(error: ApiErrorBody) {
        // The four handlers cover unauthenticated, server message, no connection and unknown
        // errors, in the order handleApiError takes them.
        error.dispatchError(
            { invoke(createUnauthenticatedOverlay()) },
            { _: Boolean, message: TextModel ->
                crashlytics.recordException(ServerMessageListingError("message : $message", false))
                // Server messages here appear as a snack bar; every other case replaces the screen
                // with an overlay that offers no retry.
                showSnackBarError(MessageState(message))
            },
            { invoke(createNoRetryOverlay(ofStringRes(R.string.LanbeRel_Error_NoConnection_Description))) },
            { _: Boolean ->
                invoke(createNoRetryOverlay(ofStringRes(R.string.LanbeRel_Error_NoRetry_Description)))
            },
            { featureErrorHandler(it as FeatureError) }
        )
    }

    /**
     * Handle errors thrown by fetchers and reports the corresponding error overlay.
     *
     * @param error
     * the error object
     * @param retry
     * the operation run again on retry; without it server and unknown errors offer no retry
     * @param onRetry
     * invoked before [retry] when the retry CTA is clicked
     * @param onError
     * receives the error overlay to show
     * @param onFeatureError
     * receives the feature specific errors
     */
    @Suppress("UNCHECKED_CAST")
    fun handleError(
        error: ApiErrorBody,
        retry: (() -> Unit)?,
        onRetry: () -> Unit = { retryAction() },
        onError: (ScreenOverlayError) -> Unit = { invoke(it) },
        onFeatureError: (FeatureError) -> Unit = { featureErrorHandler(it) }
    ) {
        // Unlike the overload above, this one never shows a snack bar; every result goes through
        // onError, which by default writes this view model's state.
        error.dispatchError(
            {
                crashlytics.recordException(UnauthenticatedListingError(true))
                onError(createUnauthenticatedOverlay())
            },
            { isRetriable: Boolean, message: TextModel ->
                if (isRetriable && retry != null) {
                    crashlytics.recordException(ServerMessageListingError("message : $message", true))
                    // DispatchAction kind 0 runs onRetry first, then retry.
                    onError(
                        ScreenOverlayError(
                            icon = R.drawable.state_server_error,
                            title = ofStringRes(R.string.LanbeRel_Error_Retry_Title),
                            description = message,
                            action = OverlayAction(R.string.Common_Retry, false) { onRetry(); retry() }
                        )
                    )
                } else {
                    crashlytics.recordException(NonRetriableListingError("message : $message", true))
                    onError(createNoRetryOverlay(message))
                }
            },
            {
                onError(
                    ScreenOverlayError(
                        icon = R.drawable.state_offline_cow,
                        title = ofStringRes(R.string.LanbeRel_Error_NoConnection_Title),
                        description = ofStringRes(R.string.LanbeRel_Error_NoConnection_Description),
                        // onRetry runs before retry, matching the other retry overlays.
                        action = OverlayAction(R.string.Common_Retry, false) { onRetry(); retry?.invoke() }
                    )
                )
            },
            { isRetriable: Boolean ->
                if (isRetriable && retry != null) {
                    // With no retry operation, a retriable error still falls to the no-retry
                    // overlay below.
                    crashlytics.recordException(RetriableListingError("retriable : $isRetriable | Contextualized: true"))
                    onError(
                        ScreenOverlayError(
                            icon = R.drawable.state_server_error,
                            title = ofStringRes(R.string.LanbeRel_Error_Retry_Title),
                            description = ofStringRes(R.string.LanbeRel_Error_Retry_Description),
                            action = OverlayAction(R.string.Common_Retry, false) {
                                // onRetry runs before retry, as in the other retry overlays.
                                onRetry()
                                retry()
                            }
                        )
                    )
                } else {
                    // The default description is used because this error carries no server
                    // message.
                    crashlytics.recordException(NonRetriableListingError("Unknown exception", true))
                    onError(createNoRetryOverlay(ofStringRes(R.string.LanbeRel_Error_NoRetry_Description)))
                }
            },
            { err: ApiErrorBody ->
                // The error is logged before the feature callback runs.
                crashlytics.recordException(FeatureListingError(err.toString(), true))
                onFeatureError(err as FeatureError)
            }
        )
    }

    /**
     * Creates the no retry error overlay.
     */
    fun createNoRetryOverlay(message: TextModel): ScreenOverlayError =
        ScreenOverlayError(
            icon = R.drawable.state_server_error,
            title = ofStringRes(R.string.LanbeRel_Error_NoRetry_Title),
            description = message,
            action = OverlayAction(R.string.Common_Close, false, closeAction)
        )

    /**
     * Updates the listing content.
     *
     * @param block
     * the listing content updated
     */
    fun MutableStateFlow<CommonListingViewState<ListingContent>>.updateListingContent(
        block: ListingContent.() -> ListingContent
    ) {
        // Only the content changes; the loading flag, overlay and snack bar are kept.
        update { it.copy(content = it.content.block()) }
    }

    /**
     * Method used to update the screen overlay error.
     *
     * @param overlay
     * the overlay error
     */
    operator fun invoke(overlay: ScreenOverlayError) {
        // Setting an overlay also ends loading, while the snack bar error is left as it is.
        mutableViewState.update {
            it.copy(isLoading = false, screenOverlayError = overlay)
        }
    }

    /**
     * Method used to update the snackBar error.
     *
     * @param snackBarError
     * the snack bar error
     */
    fun showSnackBarError(snackBarError: MessageState) {
        // This also ends loading and leaves the overlay untouched, so both can be set at once.
        mutableViewState.update {
            it.copy(isLoading = false, snackBarError = Consumable(snackBarError))
        }
    }

    /**
     * Creates an unauthenticated error overlay with a close action.
     *
     * @return A ScreenOverlayError instance with information and action for unauthenticated issues.
     */
    fun createUnauthenticatedOverlay(): ScreenOverlayError {
        // Uses closeAction, so this overlay never offers a retry.
        return ScreenOverlayError(
            icon = R.drawable.state_server_error,
            title = ofStringRes(R.string.LanbeRel_Error_Unauthenticated_Title),
            description = ofStringRes(R.string.LanbeRel_Error_Unauthenticated_Description),
            action = OverlayAction(R.string.Common_Close, false, closeAction)
        )
    }

    // These helpers take the state flow as receiver, so they need no view model instance.
    companion object {

        /**
         * Updates the content of the listing screen with the provided update function
         * and sets the loading state to false.
         *
         * @param block The function to update the content of the listing screen.
         */
        fun <ListingContent : app.ui.overlay.ListingContent> MutableStateFlow<CommonListingViewState<ListingContent>>.updateContentAndStopLoading(
            block: ListingContent.() -> ListingContent
        ) {
            // Keeps the overlay and the snack bar; only content and loading change.
            update {
                it.copy(content = it.content.block(), isLoading = false)
            }
        }

        /**
         * Updates the content of the screen, sets the loading state and clears the overlay error.
         *
         * @param isLoading The new loading state.
         * @param block The action to update the content of the listing.
         */
        fun <ListingContent : app.ui.overlay.ListingContent> MutableStateFlow<CommonListingViewState<ListingContent>>.updateContentClearingOverlay(
            isLoading: Boolean,
            block: ListingContent.() -> ListingContent
        ) {
            // Content, loading flag and overlay are updated in one update call, so no observer
            // sees a partial change.
            update {
                it.copy(content = it.content.block(), isLoading = isLoading, screenOverlayError = null)
            }
        }

        /**
         * Updates the content of the screen and clears the overlay error.
         *
         * @param block The update function to apply to the content.
         */
        fun <ListingContent : app.ui.overlay.ListingContent> MutableStateFlow<CommonListingViewState<ListingContent>>.updateContentRemovingOverlay(
            block: ListingContent.() -> ListingContent
        ) {
            // Leaves isLoading as it was, unlike updateContentClearingOverlay.
            update {
                it.copy(content = it.content.block(), screenOverlayError = null)
            }
        }

        /**
         * Puts the action of the overlay error, if any, into its loading state.
         */
        fun <ListingContent : app.ui.overlay.ListingContent> withOverlayActionLoading(
            state: CommonListingViewState<ListingContent>
        ): CommonListingViewState<ListingContent> {
            // With no overlay the state keeps null; an overlay without an action is copied with
            // its action still null.
            val overlay = state.screenOverlayError
            return state.copy(
                screenOverlayError = overlay?.copy(action = overlay.action?.copy(loading = true))
            )
        }
    }
}
