/*
 * Builds one Koin definition per index, with each branch resolving its dependencies from the given
 * Scope and reading call-site values from the ParametersHolder by position. Some branches
 * construct objects with no dependencies, one creates a coroutine scope, and one turns an integer
 * route code into an OrderDetailRoute constant. Any index other than 0 to 4 fetches
 * RecentlyViewedService from ServiceLocator.
 */
package app.di3

import reflect.property.w0_2
import android.app.Activity
import app.di.ServiceLocator
import logistics.LogisticsErrorMapper
import app.mfa.MfaDomain
import app.mfa.nudging2.MFANudgingViewModel
import app.orderdetail.TempWebViewInteractorApi
import rangeslider.ActionRunner
import app.wishlist.ArticleWishlistViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import recentlyviewed.RecentlyViewedService
import ui.details.OrderDetailRoute
import ui.details.WebViewScreenViewModel

class CoroutineModuleDefinitions(
    val index: Int,
) : (Scope, ParametersHolder) -> Any {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): Any =
        when (index) {
            0 -> {
                // The first parameter must be an Activity, or destructuring throws.
                val (activity: Activity) = p2
                // The activity is passed to the MfaDomain lookup wrapped in ActionRunner.
                MFANudgingViewModel(
                    mfaDomain = p1.get<MfaDomain>(parameters = ActionRunner(activity, type = 1)),
                    dispatcher = p1.get<CoroutineDispatcher>(named("main")),
                )
            }

            // These two branches take no dependencies and ignore both arguments.
            1 -> LogisticsErrorMapper()
            2 -> ArticleWishlistViewModel()
            // Every call builds a new scope on Dispatchers.IO combined with the context element
            // returned by w0_2.a().
            3 ->
                CoroutineScope(Dispatchers.IO + w0_2.a())

            4 -> {
                // The order matters: the first parameter is the order id and the second is the
                // integer route code.
                val (orderId: String, routeType: Int) = p2
                WebViewScreenViewModel(
                    dispatcher = p1.get<CoroutineDispatcher>(named("io")),
                    orderId = orderId,
                    route =
                        when (routeType) {
                            // Codes with no branch, such as 3, 4 or 11, fall to UNKNOWN; for
                            // example, 9 gives SUMMARY.
                            1 -> OrderDetailRoute.ArticleDetailRoute.ARTICLE_DETAIL
                            2 -> OrderDetailRoute.RatingRoute.RATING
                            5 -> OrderDetailRoute.HelpCenterRoute.HELP_CENTER
                            6 -> OrderDetailRoute.CopyResellRoute.COPY_RESELL
                            7 -> OrderDetailRoute.CopyRelistRoute.COPY_RELIST
                            8 -> OrderDetailRoute.CancelSaleRoute.CANCEL_SALE
                            9 -> OrderDetailRoute.SummaryRoute.SUMMARY
                            10 -> OrderDetailRoute.ProfileRoute.PROFILE
                            else -> OrderDetailRoute.UnknownRoute.UNKNOWN
                        },
                    interactor = p1.get<TempWebViewInteractorApi>(),
                )
            }

            else ->
                p1
                    .get<ServiceLocator>()
                    .resolve(RecentlyViewedService::class) as RecentlyViewedService
        }
}
