/*
 * Builds one object per invoke for a Koin container, with the index passed at construction
 * choosing the branch and the Scope supplying dependencies. Index 0 builds an OkHttpClient, index
 * 2 needs a ScreenArgs passed as the first parameter, and index 7 casts a service held by
 * KoinDependencies. Any index outside 0 to 8 yields the selling local data source, which needs an
 * Android context and the crash reporter.
 */
package app.di3

import address3.RemoteDataSource
import app.braneria.SelviFenViewModel
import app.categories.data.CategoriesLocalDataSource
import app.categories.data.CategoriesRemoteDataSource
import app.categories.data.CategoriesRepositoryImpl
import app.core.KoinDependencies
import app.error3.ResultWrapper
import app.orders2.OrderStateProvider
import app.time.ScopeProvider
import app.title.TitlePresenterFactoryImpl
import selvifen.data.SelviFenRepository
import selvifen.domain.SelviFenInteractor
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import fee.data.FeeLocalDataSource
import fee.data.FeeRemoteDataSource
import fee.data.FeeRepositoryImpl
import kotlinx.serialization.json.Json as JsonCodec
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import scanning.ScanningServiceImpl
import screen.ScreenArgs
import screen.ScreenViewModel
import selling2.SellingLocalDataSource
import serviceprovider.JsonServiceProvider
import java.util.concurrent.TimeUnit

class NetworkAndFeatureDefinitions(val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return when (index) {
            0 -> {
                // Three 20-second timeouts on the client
                val builder = OkHttpClient.Builder()
                // This unit is shared by the three calls below, so changing it rescales all three
                // 20 values at once.
                val unit = TimeUnit.SECONDS
                builder.c(20L, unit)
                builder.d(20L, unit)
                builder.b(20L, unit)
                builder.build()
            }
            1 -> ScanningServiceImpl(JsonServiceProvider(scope.get<JsonCodec>()))
            2 -> {
                // Fails if the caller supplies no ScreenArgs as the first parameter.
                val args: ScreenArgs = params.component1()
                ScreenViewModel(args)
            }
            3 -> TitlePresenterFactoryImpl()
            4 -> FeeRepositoryImpl(scope.get<FeeRemoteDataSource>(), scope.get<FeeLocalDataSource>())
            // Uses the "io" dispatcher, unlike the "main" one given to the submit-offer and
            // customer-service view models.
            5 -> SelviFenViewModel(
                scope.get<CoroutineDispatcher>(named("io")),
                scope.get<SelviFenRepository>(),
                scope.get<SelviFenInteractor>(),
                scope.get<OrderStateProvider>(),
                scope.get<ScopeProvider>()
            )
            6 -> {
                val remoteDataSource = scope.get<CategoriesRemoteDataSource>()
                val localDataSource = scope.get<CategoriesLocalDataSource>()
                val resultWrapper = scope.get<ResultWrapper>()
                // The constructor takes the local source before the remote one, the reverse of the
                // lookup order above.
                CategoriesRepositoryImpl(localDataSource, remoteDataSource, resultWrapper)
            }
            // A thirdService of any other type throws ClassCastException here.
            7 -> scope.get<KoinDependencies>().thirdService as RemoteDataSource
            else -> SellingLocalDataSource(
                scope.get<CoroutineDispatcher>(named("io")),
                scope.androidContext(),
                scope.get<CrashReporter>()
            )
        }
    }
}
