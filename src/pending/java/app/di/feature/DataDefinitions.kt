/*
 * Builds one of five objects for Koin, chosen by a fixed case index. A branch either constructs a
 * service from resolved collaborators, assembles a configured Moshi instance, builds an order
 * detail view model from two definition parameters, or returns a product service from the
 * ServiceLocator.
 */
package app.di.feature

import analytics.events.ClickAnalyticsReporter
import analytics2.AdEventSink
import app.di.ServiceLocator
import app.orderdetail.OrderDetailRepository
import app.trade.categories.SummaryAndRatingActions
import app.user.info.TokenProvider
import ch.ricardo.lanberel.save.data.DateAdapter
import ch.ricardo.lanberel.save.data.DeliveryOptionSave
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import data.product.ProductService
import kotlinx.coroutines.CoroutineDispatcher
import moneyadapter.MoneyAdapterFactory
import network.translation.TranslationServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import serviceprovider.JsonServiceProvider
import ui.details.OrderDetailUiMapper
import ui.details.OrderDetailViewModel

/** Koin definitions; [caseIndex] selects which instance is created. */
class DataDefinitions(private val caseIndex: Int) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (caseIndex) {
            0 -> {
                // A new JSON provider is made on each call, wrapping the Json instance resolved
                // from the scope.
                TranslationServiceImpl(
                    scope.get<TokenProvider>(),
                    JsonServiceProvider(scope.get<kotlinx.serialization.json.Json>())
                )
            }
            1 -> {
                ClickAnalyticsReporter(scope.get<AdEventSink>())
            }
            2 -> {
                // Moshi tries added factories in the order they were added, so the money and date
                // adapters come before the polymorphic factory for the types they handle.
                val moshi = Moshi.Builder()
                moshi.add(MoneyAdapterFactory())
                moshi.add(DateAdapter())
                // The "type" field picks the subtype. For example, {"type":"parcel"} decodes as
                // DeliveryOptionSave.Parcel, and encoding a Parcel writes that label back. No
                // default is set, so an unknown or missing label fails to decode.
                val deliveryOptionsFactory = PolymorphicJsonAdapterFactory
                    .of(
                        DeliveryOptionSave::class.java,
                        "type"
                    )
                    .withSubtype(
                        DeliveryOptionSave.Letter::class.java,
                        "letter"
                    )
                    .withSubtype(
                        DeliveryOptionSave.Parcel::class.java,
                        "parcel"
                    )
                    .withSubtype(
                        DeliveryOptionSave.Pickup::class.java,
                        "pickup"
                    )
                moshi.add(deliveryOptionsFactory)
                moshi.build()
            }
            3 -> {
                // Positional parameters: index 0 is the order ID and index 1 is the notification
                // flag, so callers must pass them in that order and with those types.
                val orderId = parameters.elementAt<String>(0, String::class)
                val isFromNotification = parameters.elementAt<Boolean>(1, Boolean::class)
                OrderDetailViewModel(
                    scope.get<CoroutineDispatcher>(named("io")),
                    orderId,
                    isFromNotification,
                    scope.get<OrderDetailRepository>(),
                    scope.get<OrderDetailUiMapper>(),
                    scope.get<SummaryAndRatingActions>(),
                    scope.get<com.google.firebase.crashlytics.FirebaseCrashlytics>()
                )
            }
            else -> {
                // Every index above 3, and every negative one, returns the product service from
                // the locator.
                scope.get<ServiceLocator>().resolve<ProductService>(ProductService::class)
            }
        }
    }
}
