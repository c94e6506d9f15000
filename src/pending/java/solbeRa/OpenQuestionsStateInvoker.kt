/*
 * Dispatches one function object to seven handlers chosen by the constructor's kind, each casting
 * the captured target and argument to its own types. Branch 0 renders the open-questions state on
 * the fragment. Branches 2 and 4 handle failures from search results and from product offers. The
 * fallback maps a database row through a four-argument mapper. Only branch 5 and the fallback
 * return a value; the rest return Unit.
 */
package solbeRa

import androidx.navigation.fragment.findNavController
import app.errors2.InvalidApiRequestException
import app.cash.sqldelight.db.SqlCursor
import app.base.compose.CustomError
import app.base.compose.ViewEvent
import ch.ricardo.ui.account.solbeRa.SolbeRaFragment
import ch.ricardo.ui.lanbeRel.LanbeRelFragment
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.searchResult.SearchResultViewModel
import com.qxl.Client.R
import feedbackform.FeedbackModel.Item.FeedbackItemWithChoices
import kotlinx.coroutines.flow.update
import app.lanberel.LanbeRelEvent
import app.lanberel.NavigateToLogin
import search.state.SearchViewModel
import app.search.navigation.SearchResultLoadingState
import app.tracking.OfferTrackingEvent
import ui.helpers.hide
import ui.helpers.show

class OpenQuestionsStateInvoker(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val openQuestionsState = p1 as OpenQuestionsState
                val fragment = target as SolbeRaFragment
                when (openQuestionsState) {
                    is Empty -> {
                        val binding = fragment.binding
                        // The binding is nullable, so these view changes are skipped when it is
                        // absent.
                        if (binding != null) {
                            binding.solbeRa.hide()
                            binding.loadingView.show()
                            binding.errorView.hide()
                        }
                    }
                    is Loading -> {
                        fragment.showError()
                    }
                    is OnSolbeRaReceived -> {
                        // The received list, which may be the single NoResult item, replaces the
                        // adapter contents before showError runs.
                        fragment.adapter.items = openQuestionsState.answers
                        fragment.showError()
                    }
                }
                Unit
            }
            1 -> {
                val searchViewModel = target as SearchViewModel
                val uiState = searchViewModel._uiState
                // When the current state is null it stays null; otherwise its suggestions are
                // replaced with an empty list.
                uiState.value = uiState.value?.withSuggestions(emptyList())
                Unit
            }
            2 -> {
                val throwable = p1 as Throwable
                val viewModel = target as SearchResultViewModel
                // Analytics and error dispatch run first. The flow update then copies the current
                // state with a new loading value and a fresh ViewEvent for the error.
                viewModel.searchResultAnalytics.onSearchFailed()
                viewModel.dispatchError(throwable)
                viewModel.uiStateFlow.update {
                    it.copy(loading = SearchResultLoadingState(6), error = ViewEvent())
                }
                Unit
            }
            3 -> {
                val lanbeRelEvent = p1 as LanbeRelEvent
                val fragment = target as LanbeRelFragment
                when (lanbeRelEvent) {
                    // Only NavigateToLogin, matched by equality as an object, navigates up; any
                    // other event does nothing.
                    NavigateToLogin -> fragment.findNavController().navigateUp()
                }
                Unit
            }
            4 -> {
                val throwable = p1 as Throwable
                val viewModel = target as ProductViewModel
                // The wrong-user offer error is recognised by its key. It gets a custom error
                // without retry plus its own tracking event, while every other throwable goes to
                // the generic dispatcher.
                if (throwable is InvalidApiRequestException &&
                    throwable.key == "ListingsPriceOfferWrongUser") {
                    // trySend does not suspend; the error is delivered only if the channel can
                    // take the element immediately.
                    viewModel.errorChannel.trySend(CustomError(title = viewModel.stringProvider.getString(R.string.ProductDetails_PriceOfferError_WrongUserTitle),
                                subTitle = viewModel.stringProvider.getString(R.string.ProductDetails_PriceOfferError_WrongUserSubtitle),
                                icon = R.drawable.state_server_error,
                                showRetry = false, retry = R.string.Common_TryAgain))
                    viewModel.productAnalytics.trackEvent(OfferTrackingEvent.OpenOfferWrongUser,
                        viewModel.articleId)
                } else {
                    viewModel.dispatchError(throwable)
                }
                Unit
            }
            5 -> {
                val item = p1 as FeedbackItemWithChoices
                val value = target as String
                // Same copy pattern as the FeedbackItemBase branch in OpenQuestionsInvoker, with
                // isRequired also carried over as the seventh argument.
                FeedbackItemWithChoices(item.id, item.feedbackType, item.title, item.answer, value, item.choices, item.isRequired)
            }
            else -> {
                val cursor = p1 as SqlCursor
                val mapper = target as Function4<Long, String, String?, String?, Any?>
                // Columns 0 and 1 are forced non-null with !!, so a null in either throws
                // NullPointerException; columns 2 and 3 pass through as nullable.
                mapper.invoke(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2), cursor.getString(3))
            }
        }
    }
}
