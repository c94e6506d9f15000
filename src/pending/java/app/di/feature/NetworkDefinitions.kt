/*
 * Builds one of six objects for Koin, chosen by a fixed case index. Simple holders and trackers
 * are built from one resolved dependency, a picture manager and a payment details view model from
 * several, and a product repository comes from the ServiceLocator. Only the view model branch
 * reads the definition parameters.
 */
package app.di.feature

import analytics.events.SwipeAnalyticsSink
import android.content.Context
import app.common2.BuildConfigWrapper
import app.common2.ShippingOptions
import app.di.ServiceLocator
import app.paymentdetails.PaymentDetailsUiMapper
import app.paymentdetails.PaymentDetailsViewModel
import app.pictures.AndroidPictureManager
import delivery3.DeliveryMethodHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import product.ProductRepository
import productStore.EmptyProductTypeLabels
import solteTra.ArticleTrackerImpl
import torlazo.TorlazoRepository
import serviceprovider.JsonServiceProvider

/** Koin definitions; [caseIndex] selects which instance is created. */
class NetworkDefinitions(private val caseIndex: Int) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (caseIndex) {
            0 -> {
                // The provider is built but not handed to the labels
                JsonServiceProvider(scope.get<kotlinx.serialization.json.Json>())
                EmptyProductTypeLabels()
            }
            1 -> {
                ArticleTrackerImpl(scope.get<SwipeAnalyticsSink>())
            }
            2 -> {
                DeliveryMethodHolder(scope.get<ShippingOptions>())
            }
            3 -> {
                val appContext = scope.get<Context>()
                // The dispatcher is resolved by the "io" qualifier, so this definition fails if no
                // dispatcher is bound under that name.
                val dispatcher = scope.get<CoroutineDispatcher>(named("io"))
                val crashReporter = scope.get<com.google.firebase.crashlytics.FirebaseCrashlytics>()
                val config = scope.get<BuildConfigWrapper>()
                AndroidPictureManager(appContext, dispatcher, crashReporter, config)
            }
            4 -> {
                // The order ID must be passed as a String at parameter position 0.
                val orderId = parameters.elementAt<String>(0, String::class)
                val dispatcher = scope.get<CoroutineDispatcher>(named("io"))
                val paymentDetailsUiMapper = scope.get<PaymentDetailsUiMapper>()
                val torlazoRepository = scope.get<TorlazoRepository>()
                // The dependencies are resolved in one order but passed in the constructor's
                // order: dispatcher, order ID, repository, then mapper.
                PaymentDetailsViewModel(dispatcher, orderId, torlazoRepository, paymentDetailsUiMapper)
            }
            else -> {
                // Indices 5 and above, and negative ones, return the repository from the locator.
                scope.get<ServiceLocator>().resolve<ProductRepository>(ProductRepository::class)
            }
        }
    }
}
