/*
 * Parses up to three optional filter JSON strings with Moshi, searches for articles similar to one
 * article with those filters, and publishes the outcome as a state flow that starts at Loading.
 * The init coroutine fills filters before it calls fetchArticles, so the search gets every filter
 * that parsed. Any exception except cancellation is recorded with crashlytics and ends in the
 * error state. User events are attached to the content state, and the find methods read parsed
 * filters back by id.
 */
package app.similar

import ricardo.analytics.AiEventTracker
import app.base.compose.Consumable
import app.base.compose.CoroutineViewModel
import app.common2.ApiErrorBody
import app.common2.Result as Result2
import app.filter.SearchRepository
import ch.ricardo.ai.view.result.Distance
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.ai.view.result.SwitchFilter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import recommendation.models.RangeAttribute as RangeAttribute2

class SimilarArticlesResultViewModel(
    dispatcher: CoroutineDispatcher,
    uri: String?,
    searchRepository: String?,
    location: String?,
    private val articleId: String,
    private val recommendationsInteractor: SearchRepository,
    private val crashlytics: CrashReporter,
    val analytics: AiEventTracker,
    private val moshi: Moshi
) : CoroutineViewModel<SimilarResultsState>(dispatcher) {

    /**
     * Backing state that starts at Loading and is later replaced by either the content state or
     * the error state.
     */
    private val _stateFlow = MutableStateFlow<SimilarResultsState>(SimilarResultsState.Loading)
    /**
     * Filled in init in the order uri, searchRepository, location; a null parameter or a JSON null
     * adds nothing, so the list holds zero to three entries.
     */
    val filters = ArrayList<LabeledFilter>()

    init {
        launchInScope {
            try {
                uri?.let {
                    // The parameterized type gives the adapter the filter's type argument, which
                    // the class object alone cannot carry.
                    val type = Types.newParameterizedType(SwitchFilter::class.java, Distance::class.java)
                    val filter = moshi.adapter<SwitchFilter<Distance>>(type, Util.NO_ANNOTATIONS, null).fromJson(it)
                    filter?.let { filters.add(it) }
                }
                searchRepository?.let {
                    val type = Types.newParameterizedType(MultipleValueFilter::class.java, RangeAttribute2::class.java)
                    val filter = moshi.adapter<MultipleValueFilter<RangeAttribute2>>(type, Util.NO_ANNOTATIONS, null).fromJson(it)
                    filter?.let { filters.add(it) }
                }
                location?.let {
                    val type = Types.newParameterizedType(MultipleValueFilter::class.java, String::class.java)
                    val filter = moshi.adapter<MultipleValueFilter<String>>(type, Util.NO_ANNOTATIONS, null).fromJson(it)
                    filter?.let { filters.add(it) }
                }

                // A parse failure above throws before this call, so in that case no search runs.
                fetchArticles()
                // Skips the fallback error assignment below once fetching finished without
                // throwing.
                return@launchInScope
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope still stops the coroutine instead of
                // showing the error state.
                throw e
            } catch (e: Exception) {
                crashlytics.recordException(e)
            }
            _stateFlow.value = SimilarResultsState.Error(DefaultResultState)
        }
    }

    private suspend fun fetchArticles() {
        val result = recommendationsInteractor.searchByQuery(articleId, filters)
        if (result is Result2.Success) {
            val resultValue = result.value
            // A success value that is not a RefinedResult throws here, and init catches it,
            // records it and sets the error state.
            val refinedValue = resultValue as RefinedResult
            // The last argument is the pending event, and a fresh result starts with none.
            val nextState = RefinedSimilarResultContentState(
                refinedValue.selectedArticle,
                refinedValue.similarArticles,
                refinedValue.filterState,
                null
            )

            _stateFlow.value = nextState
        }

        // Any error kind leads to the error state.
        if (result is Result2.Error) {
            _stateFlow.value = SimilarResultsState.Error(DefaultResultState)
        }
    }

    override val stateFlow: StateFlow<SimilarResultsState>
        get() = _stateFlow

    /**
     * Only a content state takes the event; during Loading or an error the update returns the same
     * state and the event is dropped.
     */
    fun onUserEvent(callback: SimilarResultEvent) {
        _stateFlow.update {
            if (it !is RefinedSimilarResultContentState) it else RefinedSimilarResultContentState(
                it.input,
                it.similarArticles,
                it.filterState,
                Consumable(callback)
            )
        }
    }

    fun findNearMeFilter(): SwitchFilter<Distance>? {
        // Returns the first parsed filter with this id, or null when none was parsed.
        return filters.filterIsInstance<SwitchFilter<*>>().firstOrNull { it.id == "NEAR_ME" } as SwitchFilter<Distance>?
    }

    fun findPriceFilter(): MultipleValueFilter<RangeAttribute2>? {
        return filters.filterIsInstance<MultipleValueFilter<*>>().firstOrNull { it.id == "PRICE" } as MultipleValueFilter<RangeAttribute2>?
    }

    fun findSizeFilter(): MultipleValueFilter<String>? {
        return filters.filterIsInstance<MultipleValueFilter<*>>().firstOrNull { it.id == "SIZE" } as MultipleValueFilter<String>?
    }
}
