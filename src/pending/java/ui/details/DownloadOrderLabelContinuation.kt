/*
 * Downloads the label for one order and reports the outcome to the screen as a one-shot user
 * message. run asks the interactor for the label, then writes an InformUser event into the view
 * model's shared state, carrying either a failure string or a completion string, and clears any
 * overlay error in both cases.
 */
package ui.details

import app.base.compose.Consumable
import app.common2.Result2
import com.qxl.Client.R
import kotlinx.coroutines.flow.update

class DownloadOrderLabelContinuation(
    private val viewModel: WebViewScreenViewModel,
    private val orderNumber: String
) {
    suspend fun run() {
        val mutableState = viewModel.state
        when (val result =
            viewModel.articleDetailInteractor.downloadLabel(orderNumber = orderNumber)) {
            is Result2.Error -> {
                // update retries this lambda if the state changes concurrently; the cast throws if
                // content is not a WebviewArticleDetailScreenContent.
                mutableState.update { state ->
                    state.copy(
                        content = (state.content as WebviewArticleDetailScreenContent).copy(
                            event = Consumable(
                                ArticleEvent.InformUser(
                                    messageId = R.string.Download_Failed_Title
                                )
                            )
                        ),
                        screenOverlayError = null
                    )
                }
            }

            is Result2.Success -> {
                // Same shape as the error branch, differing only in the message.
                mutableState.update { state ->
                    state.copy(
                        content = (state.content as WebviewArticleDetailScreenContent).copy(
                            event = Consumable(
                                ArticleEvent.InformUser(
                                    messageId = R.string.Download_Done_Title
                                )
                            )
                        ),
                        screenOverlayError = null
                    )
                }
            }
        }
    }
}
