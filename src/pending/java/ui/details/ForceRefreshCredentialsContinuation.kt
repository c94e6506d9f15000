/*
 * Refreshes session credentials for the web view and uses the view model's started flag to keep
 * refreshes from overlapping. A call that finds the flag set shows a generic error overlay
 * instead. Otherwise it sets the flag, calls refreshCredentials, clears the flag on either outcome
 * and writes the result into the shared screen state.
 */
package ui.details

import app.common2.ApiErrorBody
import app.common2.Result2
import app.ui.overlay.ScreenOverlayError
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.flow.update

class ForceRefreshCredentialsContinuation(
    private val viewModel: WebViewScreenViewModel
) {

    suspend fun run() {
        val assistedViewModel = viewModel
        val mutableState = assistedViewModel.state

        // The flag is already set, so this call only reports the generic error and starts no
        // refresh.
        if (assistedViewModel.started.get()) {
            mutableState.update { state ->
                state.copy(
                    screenOverlayError = ScreenOverlayError(
                        title = ofStringRes(
                            id = R.string.ErrorState_500_Title
                        ),
                        message = ofStringRes(
                            id = R.string.GenericError
                        )
                    )
                )
            }
        } else {
            // The flag is set before the suspending call, so a second run during that call takes
            // the branch above.
            assistedViewModel.started.set(true)
            when (val result =
                assistedViewModel.articleDetailInteractor.refreshCredentials()) {
                is Result2.Error -> {
                    assistedViewModel.started.set(false)
                    val error = result.error
                    // Only ApiErrorBody errors show an overlay; any other error leaves the state
                    // unchanged.
                    if (error is ApiErrorBody) {
                        mutableState.update { state ->
                            state.copy(
                                screenOverlayError = ScreenOverlayError(
                                    title = ofStringRes(
                                        id = R.string.ErrorState_500_Title
                                    ),
                                    message = ofStringRes(
                                        id = R.string.GenericError
                                    )
                                )
                            )
                        }
                    }
                }

                is Result2.Success -> {
                    val sessionState = result.value
                    // Clearing the flag inside update does no harm if the lambda is retried. The
                    // url and userAgent are kept and only cookieSet takes the new session state,
                    // and the overlay error is cleared.
                    mutableState.update { state ->
                        assistedViewModel.started.set(false)
                        state.copy(
                            content = (state.content as WebviewArticleDetailScreenContent)
                                .copy(
                                    webViewData = WebViewData(
                                        url = (state.content as WebviewArticleDetailScreenContent).webViewData.url,
                                        userAgent = (state.content as WebviewArticleDetailScreenContent).webViewData.userAgent,
                                        cookieSet = sessionState
                                    )
                                ),
                            screenOverlayError = null
                        )
                    }
                }
            }
        }
    }
}
