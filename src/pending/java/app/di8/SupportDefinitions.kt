/*
 * Builds one of four objects for the dependency container, picked by the fixed `kind`. Kind 0 gets
 * the application through `requireApplication` on the scope. Kind 2 reads a string id and an
 * `ErrorHandler` from the caller's positional parameters. Kind 1 and the fallback resolve their
 * collaborators from the scope only.
 */
package app.di8

import app.article.DeliveryMethodMapper
import app.checkout.deliverymethod.RapidCheckoutDeliveryMethodViewModel
import app.checkout.ui3.ErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import app.koin.requireApplication
import app.listing3.ListingEditor
import app.notifications2.EmailPreferencesRepositoryImpl
import app.notifications2.NotificationApi
import app.preferences.SharedPreferencesStore
import app.user.UserSession
import deliverymethod.DeliveryMethodInteractor
import org.koin.core.parameter.ParametersHolder
import lanberel.fee.FeeInteractorImpl
import lanberel.fee.FeeRepository
import org.koin.core.scope.Scope

// Dependency definitions; [kind] selects which instance is built.
class SupportDefinitions(@JvmField val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        // The preferences store is built from the application obtained from the scope, not from a
        // scope lookup of its own type.
        0 -> SharedPreferencesStore(requireApplication(p1))
        1 -> FeeInteractorImpl(
            p1.get<FeeRepository>(FeeRepository::class),
            p1.get<ListingEditor>(ListingEditor::class),
        )
        2 -> {
            // Index 0 must be the `String` id and index 1 the `ErrorHandler`, the same layout as
            // the delivery method view model in `CoreDefinitions2`.
            val id = p2.elementAt<String>(0, String::class)
            val errorHandler = p2.elementAt<ErrorHandler>(1, ErrorHandler::class)
            // Takes the interactor before the mapper, the reverse of the `DeliveryMethodViewModel`
            // constructor order.
            RapidCheckoutDeliveryMethodViewModel(
                p1.get<CoroutineDispatcher>(CoroutineDispatcher::class, org.koin.core.qualifier.named("io")),
                id,
                p1.get<DeliveryMethodInteractor>(DeliveryMethodInteractor::class),
                p1.get<DeliveryMethodMapper>(DeliveryMethodMapper::class),
                errorHandler,
            )
        }
        else -> EmailPreferencesRepositoryImpl(
            p1.get<UserSession>(UserSession::class),
            p1.get<NotificationApi>(NotificationApi::class),
        )
    }
}
