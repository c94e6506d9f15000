/*
 * Maps an integer index to one Koin definition, so a single class can stand in for several factory
 * lambdas. Each call to invoke casts its untyped arguments to a Scope and a ParametersHolder as
 * the branch needs, then builds the object from scope lookups, using "main" or "io" as dispatcher
 * qualifiers. Any index other than 0 to 5 reads both arguments as nullable FilterState and returns
 * a Boolean, so two nulls give true.
 */
package app.di3

import analytics.events.SwipeAnalyticsReporter
import analytics2.AdEventSink
import android.app.Activity
import app.article.ui2.FilterState
import app.categories.data.CategoriesStore
import app.categories2.CategoriesViewModel
import app.di.ServiceLocator
import app.mfa.MfaDomain
import app.status.StatusFilterInteractor
import detection2.ScreenCallback
import fee.data.FeeLocalDataSourceImpl
import kotlinx.coroutines.CoroutineDispatcher
import mfa.StepUpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import search.SearchApi
import search.SearchRepository
import status.StatusMapper
import status.StatusScreenViewModel

class ActivityModuleDefinitions(
    val index: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any =
        when (index) {
            0 -> {
                // A non-Scope argument throws ClassCastException here, not a Koin error.
                val scope = p1 as Scope
                // Destructuring takes the first injected parameter, which must be an Activity.
                val (activity: Activity) = p2 as ParametersHolder
                // MfaDomain is resolved with the activity wrapped in ScreenCallback as its
                // parameters, so its lookup depends on the calling screen.
                StepUpViewModel(
                    mfaDomain = scope.get<MfaDomain>(parameters = ScreenCallback(activity, type = 1)),
                    dispatcher = scope.get<CoroutineDispatcher>(named("main")),
                )
            }

            1 ->
                SwipeAnalyticsReporter(
                    eventSink = (p1 as Scope).get<AdEventSink>(),
                )

            2 -> {
                val scope = p1 as Scope
                CategoriesViewModel(
                    dispatcher = scope.get<CoroutineDispatcher>(named("main")),
                    categoriesStore = scope.get<CategoriesStore>(),
                    eventSink = scope.get<AdEventSink>(),
                    searchRepository = scope.get<SearchRepository>(),
                )
            }

            // Needs nothing from the scope, so both arguments are ignored.
            3 ->
                FeeLocalDataSourceImpl()

            4 -> {
                val scope = p1 as Scope
                StatusScreenViewModel(
                    dispatcher = scope.get<CoroutineDispatcher>(named("io")),
                    interactor = scope.get<StatusFilterInteractor>(),
                    mapper = scope.get<StatusMapper>(),
                )
            }

            // Delegates to ServiceLocator instead of constructing; the cast throws if resolve
            // returns any other type.
            5 ->
                (p1 as Scope)
                    .get<ServiceLocator>()
                    .resolve(SearchApi::class) as SearchApi

            else -> {
                // Two filter states are equal when their selected filters are.
                val it = p1 as FilterState?
                val it2 = p2 as FilterState?
                it?.selectedFilter == it2?.selectedFilter
            }
        }
}
